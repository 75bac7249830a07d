package com.telnovo.paanhut.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class PaanMaterialProductListFragment_ViewBinding implements Unbinder {
    /**
     * Only recyclerView is set here. The fragment looks up its other views with findViewById in
     * onCreateView.
     */
    public PaanMaterialProductListFragment_ViewBinding(PaanMaterialProductListFragment fragment, View view) {
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

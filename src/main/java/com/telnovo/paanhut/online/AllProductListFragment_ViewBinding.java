/*
 * Fills the fragment's recyclerView field from note_recycler_view under the given root view,
 * throwing if it is missing or not a RecyclerView; unbind() clears nothing.
 */
package com.telnovo.paanhut.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AllProductListFragment_ViewBinding implements Unbinder {
    public AllProductListFragment_ViewBinding(AllProductListFragment allProductListFragment, View view) {
        allProductListFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

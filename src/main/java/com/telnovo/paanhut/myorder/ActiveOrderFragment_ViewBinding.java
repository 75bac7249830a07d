/*
 * Binds ActiveOrderFragment's recyclerView to the note_recycler_view view when ButterKnife.bind is
 * called; the lookup fails if that view is missing, and unbind clears nothing.
 */
package com.telnovo.paanhut.myorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ActiveOrderFragment_ViewBinding implements Unbinder {
    public ActiveOrderFragment_ViewBinding(ActiveOrderFragment fragment, View view) {
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() { }
}

/*
 * Sets AllOrdersFragment.recyclerView to the note_recycler_view view inside the given root. It
 * fails with the field name in the message if that view is missing or of another type. unbind
 * leaves the reference in place.
 */
package com.telnovo.paanhut.payment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AllOrdersFragment_ViewBinding implements Unbinder {


    public AllOrdersFragment_ViewBinding(AllOrdersFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() { }
}

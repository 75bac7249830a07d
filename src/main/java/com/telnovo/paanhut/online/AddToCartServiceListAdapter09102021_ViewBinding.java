/*
 * Binds the adapter's recyclerView field to the note_recycler_view view inside the given root
 * view, throwing if that view is missing or is not a RecyclerView; unbind() leaves the field as it
 * is.
 */
package com.telnovo.paanhut.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AddToCartServiceListAdapter09102021_ViewBinding implements Unbinder {
    public AddToCartServiceListAdapter09102021_ViewBinding(AddToCartServiceListAdapter09102021 add2CartServiceListAdapter, View view) {
        add2CartServiceListAdapter.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

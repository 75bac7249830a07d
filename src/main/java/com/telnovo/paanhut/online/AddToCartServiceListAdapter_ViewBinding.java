/*
 * Assigns the adapter's recyclerView field from the note_recycler_view view under the given root,
 * throwing if it is absent or of another type; unbind() does nothing, so the reference stays set.
 */
package com.telnovo.paanhut.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AddToCartServiceListAdapter_ViewBinding implements Unbinder {
    public AddToCartServiceListAdapter_ViewBinding(AddToCartServiceListAdapter addToCartServiceListAdapter, View view) {
        addToCartServiceListAdapter.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

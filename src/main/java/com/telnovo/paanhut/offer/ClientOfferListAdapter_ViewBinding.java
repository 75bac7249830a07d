/*
 * Binds the adapter's recyclerView field to the view with id note_recycler_view, throwing if that
 * view is missing or not a RecyclerView; unbind does nothing.
 */
package com.telnovo.paanhut.offer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ClientOfferListAdapter_ViewBinding implements Unbinder {
    public ClientOfferListAdapter_ViewBinding(ClientOfferListAdapter clientOfferListAdapter, View view) {
        clientOfferListAdapter.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Binds OfferListActivity's recyclerView field to the view with id note_recycler_view, throwing if
 * it is missing or of another type; unbind leaves the field set.
 */
package com.telnovo.paanhut.offer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OfferListActivity_ViewBinding implements Unbinder {
    public OfferListActivity_ViewBinding(OfferListActivity offerListActivity, View view) {
        offerListActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

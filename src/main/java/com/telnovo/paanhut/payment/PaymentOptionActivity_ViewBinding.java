/*
 * Binds PaymentOptionActivity's recyclerView to the note_recycler_view found inside the given
 * view. unbind clears nothing.
 */
package com.telnovo.paanhut.payment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

/**
 * Bound against a dialog view, not the activity: ButterKnife.bind(this, dialogView) in the coupon
 * dialog (review_dialog) and the address dialog (address_dialog) sets recyclerView to that
 * dialog's list, so both layouts hold it under the same id.
 */
public class PaymentOptionActivity_ViewBinding implements Unbinder {
    public PaymentOptionActivity_ViewBinding(PaymentOptionActivity target, View source) {
        // Throws if the view has no note_recycler_view or it is not a RecyclerView, so each layout
        // bound this way must contain one.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() { }
}

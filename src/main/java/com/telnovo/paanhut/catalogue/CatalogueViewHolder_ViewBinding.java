/*
 * Fills the four view fields of the top-level CatalogueViewHolder from its row view, using the
 * same ids as the adapter's product row but without product code or content layout.
 */
package com.telnovo.paanhut.catalogue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class CatalogueViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup throws, with the quoted field name in its message, if the id is absent or the
     * view is of another type.
     */
    public CatalogueViewHolder_ViewBinding(CatalogueViewHolder target, View source) {
        target.attachmentImage = Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.txt_view_name, "field 'name'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.txt_view_price, "field 'price'", TextView.class);
        target.offerPrice = Utils.findRequiredViewAsType(source, R.id.txt_view_offer_price, "field 'offerPrice'", TextView.class);
    }

    @CallSuper
    public void unbind() {
    }
}

/*
 * Fills the seven view fields of a ProductViewHolder from its row view: the attachment image, plus
 * the name, price, quantity, size, total and delete text views, each looked up by id.
 * findRequiredViewAsType fails when an id is missing from the row layout or names a view of
 * another type, and the message names the field. unbind does nothing, so the fields keep their
 * views.
 */
package com.telnovo.paanhut.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ProductViewHolder_ViewBinding implements Unbinder {
    public ProductViewHolder_ViewBinding(ProductViewHolder productViewHolder, View view) {
        productViewHolder.attachmentImage = Utils.findRequiredViewAsType(view, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
        productViewHolder.productName = Utils.findRequiredViewAsType(view, R.id.txt_product_name, "field 'productName'", TextView.class);
        productViewHolder.productPrice = Utils.findRequiredViewAsType(view, R.id.txt_product_price, "field 'productPrice'", TextView.class);
        productViewHolder.productQty = Utils.findRequiredViewAsType(view, R.id.txt_product_qty, "field 'productQty'", TextView.class);
        productViewHolder.productSize = Utils.findRequiredViewAsType(view, R.id.txt_product_size, "field 'productSize'", TextView.class);
        productViewHolder.totalPrice = Utils.findRequiredViewAsType(view, R.id.txt_total_amount, "field 'totalPrice'", TextView.class);
        productViewHolder.txtDelete = Utils.findRequiredViewAsType(view, R.id.txt_delete, "field 'txtDelete'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

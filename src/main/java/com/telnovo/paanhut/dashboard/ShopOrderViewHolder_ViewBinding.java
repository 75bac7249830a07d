/*
 * Fills the nine ShopOrderViewHolder fields from the row view; any missing view or wrong view type
 * throws an exception naming the field. unbind is empty.
 */
package com.telnovo.paanhut.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ShopOrderViewHolder_ViewBinding implements Unbinder {
  public ShopOrderViewHolder_ViewBinding(ShopOrderViewHolder target, View source) {
    target.attachmentImage = Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
    // The pairing follows these calls, not the names. customer reads text_view_note_title, status
    // reads text_view_Desc, paymentMode reads text_view_act_price, orderDate reads
    // text_view_offer_price and deliveryTime reads text_view_discount.
    target.customer = Utils.findRequiredViewAsType(source, R.id.text_view_note_title, "field 'customer'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.text_view_Desc, "field 'status'", TextView.class);
    target.paymentMode = Utils.findRequiredViewAsType(source, R.id.text_view_act_price, "field 'paymentMode'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.text_view_offer_price, "field 'orderDate'", TextView.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.text_view_discount, "field 'deliveryTime'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.text_view_order_no, "field 'orderNo'", TextView.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.text_view_order_amount, "field 'orderAmount'", TextView.class);
    target.contactNo = Utils.findRequiredViewAsType(source, R.id.text_view_contact_no, "field 'contactNo'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Looks up each view of an order row by resource id inside the given source view and stores it in
 * the matching field of a MyOrderViewHolder. findRequiredViewAsType throws an exception naming the
 * field if an id is absent or the view is of another type, so the row layout must hold every id
 * listed here. All fields are assigned in the constructor, so they are set as soon as the binding
 * is built.
 */
package com.telnovo.paanhut.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class MyOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * target must already exist and source must be the inflated row; both are used only while
   * constructing.
   */
  public MyOrderViewHolder_ViewBinding(MyOrderViewHolder target, View source) {
    target.attachmentImage = Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
    // Several ids differ from their field names: the field name decides how the holder uses the
    // view, the id only where it sits in the layout, so renaming either side means editing this
    // mapping.
    target.shopName = Utils.findRequiredViewAsType(source, R.id.text_view_note_title, "field 'shopName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.text_view_Desc, "field 'status'", TextView.class);
    target.paymentMode = Utils.findRequiredViewAsType(source, R.id.text_view_act_price, "field 'paymentMode'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.text_view_offer_price, "field 'orderDate'", TextView.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.text_view_delivery_time, "field 'deliveryTime'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.text_view_order_no, "field 'orderNo'", TextView.class);
    target.deliveryOption = Utils.findRequiredViewAsType(source, R.id.text_view_delivery_option, "field 'deliveryOption'", TextView.class);
    target.acceptedTime = Utils.findRequiredViewAsType(source, R.id.text_view_accepted_time, "field 'acceptedTime'", TextView.class);
    target.preparingTime = Utils.findRequiredViewAsType(source, R.id.text_view_preparing_time, "field 'preparingTime'", TextView.class);
    // Each stage has a time view plus two further views, such as accepted and accepted1, each
    // bound from its own id.
    target.ODTime = Utils.findRequiredViewAsType(source, R.id.text_view_OD_time, "field 'ODTime'", TextView.class);
    target.deliveredTime = Utils.findRequiredViewAsType(source, R.id.text_view_delivered_time, "field 'deliveredTime'", TextView.class);
    target.accepted = Utils.findRequiredViewAsType(source, R.id.text_view_accepted, "field 'accepted'", TextView.class);
    target.accepted1 = Utils.findRequiredViewAsType(source, R.id.text_view_accepted1, "field 'accepted1'", TextView.class);
    target.preparing = Utils.findRequiredViewAsType(source, R.id.text_view_preparing, "field 'preparing'", TextView.class);
    target.preparing1 = Utils.findRequiredViewAsType(source, R.id.text_view_preparing1, "field 'preparing1'", TextView.class);
    target.OD = Utils.findRequiredViewAsType(source, R.id.text_view_OD, "field 'OD'", TextView.class);
    target.OD1 = Utils.findRequiredViewAsType(source, R.id.text_view_OD1, "field 'OD1'", TextView.class);
    target.delivered = Utils.findRequiredViewAsType(source, R.id.text_view_delivered, "field 'delivered'", TextView.class);
    target.delivered1 = Utils.findRequiredViewAsType(source, R.id.text_view_delivered1, "field 'delivered1'", TextView.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.text_view_amount, "field 'orderAmount'", TextView.class);
  }

  /**
   * Nothing is released here, so the holder's fields stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}

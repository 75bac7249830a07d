/*
 * Binds the activity's view fields to views in the shown layout. Each required lookup throws if
 * its id is missing or the view has another type, and the field description goes into that error.
 * unbind does nothing, so the activity keeps its view references.
 */
package com.telnovo.paanhut.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.telnovo.paanhut.R;

public class ShopCashPaymentActivity_ViewBinding implements Unbinder {
  /**
   * All seven assignments run in the constructor, so every field is set before onCreate continues
   * past ButterKnife.bind.
   */
  public ShopCashPaymentActivity_ViewBinding(ShopCashPaymentActivity target, View source) {
    target.lblStatus = Utils.findRequiredViewAsType(source, R.id.lbl_status, "field 'lblStatus'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    target.iconStatus = Utils.findRequiredViewAsType(source, R.id.icon_status, "field 'iconStatus'", ImageView.class);
    target.statusMessage = Utils.findRequiredViewAsType(source, R.id.status_message, "field 'statusMessage'", TextView.class);
    target.responseTitle = Utils.findRequiredViewAsType(source, R.id.title_status, "field 'responseTitle'", TextView.class);
    target.btnWhatsApp = Utils.findRequiredViewAsType(source, R.id.btn_whatsAppCall, "field 'btnWhatsApp'", Button.class);
    target.layoutOrderPlaced = Utils.findRequiredViewAsType(source, R.id.layout_order_placed, "field 'layoutOrderPlaced'", LinearLayout.class);
  }

  @Override
  public void unbind() { }
}

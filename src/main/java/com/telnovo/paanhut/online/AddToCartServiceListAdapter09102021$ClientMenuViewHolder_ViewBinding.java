/*
 * Finds the same thirteen views, by the same ids, as the binding for AddToCartServiceListAdapter,
 * but assigns them to AddToCartServiceListAdapter09102021.ClientMenuViewHolder. That holder's
 * constructor does not call ButterKnife.bind, so these assignments run only when this class is
 * constructed for a holder directly or through ButterKnife.bind.
 */
package com.telnovo.paanhut.online;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AddToCartServiceListAdapter09102021$ClientMenuViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if its id is missing from the source view or the view there has another
   * type; the quoted description names the field in that message.
   */
  public AddToCartServiceListAdapter09102021$ClientMenuViewHolder_ViewBinding(AddToCartServiceListAdapter09102021.ClientMenuViewHolder target,
      View source) {
    target.productImg = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'productImg'", ImageView.class);
    // As in the other binding, productName comes from txt_service and txtServiceName from
    // txt_service_name.
    target.productName = Utils.findRequiredViewAsType(source, R.id.txt_service, "field 'productName'", TextView.class);
    target.txtServiceName = Utils.findRequiredViewAsType(source, R.id.txt_service_name, "field 'txtServiceName'", TextView.class);
    target.productCode = Utils.findRequiredViewAsType(source, R.id.txt_product_code, "field 'productCode'", TextView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", TextView.class);
    target.minus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'minus'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.added_numbers, "field 'count'", TextView.class);
    target.productDetails = Utils.findRequiredViewAsType(source, R.id.txt_product_details, "field 'productDetails'", TextView.class);
    // addButton must be a Button and plusMinus a LinearLayout in the layout, or the typed lookup
    // fails.
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_text_button, "field 'addButton'", Button.class);
    target.plusMinus = Utils.findRequiredViewAsType(source, R.id.plus_minus_layout, "field 'plusMinus'", LinearLayout.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'productPrice'", TextView.class);
    target.productDiscountPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_discount_price, "field 'productDiscountPrice'", TextView.class);
    target.productMeasure = Utils.findRequiredViewAsType(source, R.id.txt_product_measure, "field 'productMeasure'", TextView.class);
  }

  /**
   * Does nothing, so the assigned views stay on the holder.
   */
  public void unbind() {
  }
}

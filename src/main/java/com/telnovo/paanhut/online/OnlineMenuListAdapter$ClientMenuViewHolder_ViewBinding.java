/*
 * Fills the view fields of an OnlineMenuListAdapter.ClientMenuViewHolder from one menu row. Each
 * field is looked up by its layout id under the given source view and cast to its widget type.
 * ButterKnife.bind in the holder's constructor finds this class by its name, so the target fields
 * must stay non-private and keep matching the ids in their @BindView annotations.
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

public class OnlineMenuListAdapter$ClientMenuViewHolder_ViewBinding implements Unbinder {
  public OnlineMenuListAdapter$ClientMenuViewHolder_ViewBinding(OnlineMenuListAdapter.ClientMenuViewHolder target, View source) {
    super();
    // A missing id, or a view of another type, makes findRequiredViewAsType throw, and the quoted
    // field name goes into that error message.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.txt_service, "field 'productName'", TextView.class);
    target.productCode = Utils.findRequiredViewAsType(source, R.id.txt_product_code, "field 'productCode'", TextView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", TextView.class);
    target.minus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'minus'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.added_numbers, "field 'count'", TextView.class);
    target.productDetails = Utils.findRequiredViewAsType(source, R.id.txt_product_details, "field 'productDetails'", TextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_text_button, "field 'addButton'", Button.class);
    target.plusMinus = Utils.findRequiredViewAsType(source, R.id.plus_minus_layout, "field 'plusMinus'", LinearLayout.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'productPrice'", TextView.class);
    target.productDiscountPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_discount_price, "field \'productDiscountPrice\'", TextView.class);
    target.productMeasure = Utils.findRequiredViewAsType(source, R.id.txt_product_measure, "field \'productMeasure\'", TextView.class);
  }

  /**
   * Unbind clears nothing, so the holder keeps its view references.
   */
  @Override  // butterknife.Unbinder
  public void unbind() {
  }
}

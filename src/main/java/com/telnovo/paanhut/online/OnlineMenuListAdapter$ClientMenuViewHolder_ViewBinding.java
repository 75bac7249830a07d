package com.telnovo.paanhut.online;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.telnovo.paanhut.R;

public class OnlineMenuListAdapter$ClientMenuViewHolder_ViewBinding implements Unbinder {
  public OnlineMenuListAdapter$ClientMenuViewHolder_ViewBinding(OnlineMenuListAdapter.ClientMenuViewHolder target, View source) {
    super();
    target.productImg = c_2.b(source, R.id.img_product, "field 'productImg'", ImageView.class);
    target.serviceName = c_2.b(source, R.id.txt_service, "field 'serviceName'", TextView.class);
    target.productCode = c_2.b(source, R.id.txt_product_code, "field 'productCode'", TextView.class);
    target.plus = c_2.b(source, R.id.plus, "field 'plus'", TextView.class);
    target.minus = c_2.b(source, R.id.minus, "field 'minus'", TextView.class);
    target.count = c_2.b(source, R.id.added_numbers, "field 'count'", TextView.class);
    target.productDetails = c_2.b(source, R.id.txt_product_details, "field 'productDetails'", TextView.class);
    target.addButton = c_2.b(source, R.id.add_text_button, "field 'addButton'", Button.class);
    target.plusMinus = c_2.b(source, R.id.plus_minus_layout, "field 'plusMinus'", LinearLayout.class);
    target.productPrice = c_2.b(source, R.id.txt_product_price, "field 'productPrice'", TextView.class);
    target.productDiscountPrice = c_2.b(source, R.id.txt_product_discount_price, "field \'productDiscountPrice\'", TextView.class);
    target.productMeasure = c_2.b(source, R.id.txt_product_measure, "field \'productMeasure\'", TextView.class);
  }

  /**
   * Empty, so the bound fields keep their views after unbind.
   */
  @Override  // butterknife.Unbinder
  public void unbind() {
  }
}

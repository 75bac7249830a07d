/*
 * Fills a CityViewHolder's three fields from the row view by id: image_view_attachment,
 * text_view_city_name and text_view_city_short_name. Each lookup fails with an error naming the
 * field when the view is missing or of another type, and unbind clears nothing.
 */
package com.telnovo.paanhut.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class CityViewHolder_ViewBinding implements Unbinder {
  public CityViewHolder_ViewBinding(CityViewHolder target, View source) {
    target.attachmentImage = Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
    target.cityName = Utils.findRequiredViewAsType(source, R.id.text_view_city_name, "field 'cityName'", TextView.class);
    target.cityShortName = Utils.findRequiredViewAsType(source, R.id.text_view_city_short_name, "field 'cityShortName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

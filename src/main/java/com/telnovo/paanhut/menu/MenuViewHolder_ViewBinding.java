/*
 * Looks up a row's three views by id and assigns them to the holder; ButterKnife.bind(this, v) in
 * MenuViewHolder finds this class by name. Each lookup throws if its view is missing or of another
 * type, so the row layout must contain all three.
 */
package com.telnovo.paanhut.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class MenuViewHolder_ViewBinding implements Unbinder {
  public MenuViewHolder_ViewBinding( MenuViewHolder target,  View source) {
    target.attachmentImage = Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
    target.cityName = Utils.findRequiredViewAsType(source, R.id.text_view_city_name, "field 'cityName'", TextView.class);
    target.cityShortName = Utils.findRequiredViewAsType(source, R.id.text_view_city_short_name, "field 'cityShortName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

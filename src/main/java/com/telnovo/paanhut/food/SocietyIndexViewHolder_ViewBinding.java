/*
 * ButterKnife view binding for SocietyIndexViewHolder: the constructor fills cityName and
 * cityShortName from their ids in the row view and throws if either one is missing or is not a
 * TextView.
 */
package com.telnovo.paanhut.food;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class SocietyIndexViewHolder_ViewBinding implements Unbinder {
  public SocietyIndexViewHolder_ViewBinding(SocietyIndexViewHolder target, View source) {
    target.cityName = Utils.findRequiredViewAsType(source, R.id.text_view_city_name, "field 'cityName'", TextView.class);
    target.cityShortName = Utils.findRequiredViewAsType(source, R.id.text_view_city_short_name, "field 'cityShortName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Fills menuStatus from simpleSwitch1 and serviceName from view_service_name in the row view. Each
 * lookup fails with an error naming the field when the view is missing or of the wrong type.
 */
package com.telnovo.paanhut.close;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class MenuCloseViewHolder_ViewBinding implements Unbinder {
  public MenuCloseViewHolder_ViewBinding(MenuCloseViewHolder target, View source) {
    target.menuStatus = Utils.findRequiredViewAsType(source, R.id.simpleSwitch1, "field 'menuStatus'", Switch.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.view_service_name, "field 'serviceName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

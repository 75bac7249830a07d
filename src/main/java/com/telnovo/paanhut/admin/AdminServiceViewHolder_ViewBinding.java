/*
 * Assigns each view field of AdminServiceViewHolder from the row layout by id, and is used when
 * ButterKnife.bind runs.
 */
package com.telnovo.paanhut.admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AdminServiceViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup fails if its id is missing from the row or holds another view type.
   */
  public AdminServiceViewHolder_ViewBinding(AdminServiceViewHolder target, View source) {
    target.attachmentImage = Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
    // The service name and description go into the views with the city name ids, not ids named
    // after the fields.
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.text_view_city_name, "field 'serviceName'", TextView.class);
    target.serviceDesc = Utils.findRequiredViewAsType(source, R.id.text_view_city_short_name, "field 'serviceDesc'", TextView.class);
    target.serviceStatus = Utils.findRequiredViewAsType(source, R.id.txt_service_status, "field 'serviceStatus'", TextView.class);
    target.serviceId = Utils.findRequiredViewAsType(source, R.id.txt_service_id, "field 'serviceId'", TextView.class);
    target.textViewServiceDate = Utils.findRequiredViewAsType(source, R.id.text_view_service_date, "field 'textViewServiceDate'", TextView.class);
    target.txtOnline = Utils.findRequiredViewAsType(source, R.id.txt_online, "field 'txtOnline'", TextView.class);
    target.txtOffline = Utils.findRequiredViewAsType(source, R.id.txt_offline, "field 'txtOffline'", TextView.class);
    target.txtDashboard = Utils.findRequiredViewAsType(source, R.id.txt_dashboard, "field 'txtDashboard'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

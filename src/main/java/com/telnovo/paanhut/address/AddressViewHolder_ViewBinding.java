/*
 * Assigns the holder's text views from the row layout and fails fast if any of those views is
 * missing or has another type.
 */
package com.telnovo.paanhut.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AddressViewHolder_ViewBinding implements Unbinder {
  public AddressViewHolder_ViewBinding(AddressViewHolder target, View source) {
    target.name = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'name'", TextView.class);
    // Field names and view ids differ: addressLine1 is text_view_work_profile, addressLine2 is
    // text_view_address and contactNo is text_view_working_hours. Layout edits must keep these
    // ids.
    target.addressLine1 = Utils.findRequiredViewAsType(source, R.id.text_view_work_profile, "field 'addressLine1'", TextView.class);
    target.addressLine2 = Utils.findRequiredViewAsType(source, R.id.text_view_address, "field 'addressLine2'", TextView.class);
    target.contactNo = Utils.findRequiredViewAsType(source, R.id.text_view_working_hours, "field 'contactNo'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

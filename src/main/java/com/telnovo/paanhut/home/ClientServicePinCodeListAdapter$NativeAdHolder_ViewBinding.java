/*
 * Fills a NativeAdHolder's icon, title, description and button fields from the row view it is
 * given.
 */
package com.telnovo.paanhut.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ClientServicePinCodeListAdapter$NativeAdHolder_ViewBinding implements Unbinder {
  /**
   * Throws IllegalStateException if source lacks any of the four ids or one of them holds another
   * view type; the quoted names appear in that message.
   */
  public ClientServicePinCodeListAdapter$NativeAdHolder_ViewBinding(
      ClientServicePinCodeListAdapter.NativeAdHolder target, View source) {
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
  }
}

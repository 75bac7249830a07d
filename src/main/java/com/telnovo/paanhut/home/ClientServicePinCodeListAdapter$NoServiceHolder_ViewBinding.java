/*
 * Fills a NoServiceHolder's two button fields from the row view it is given.
 */
package com.telnovo.paanhut.home;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ClientServicePinCodeListAdapter$NoServiceHolder_ViewBinding implements Unbinder {
  /**
   * Both ids must resolve to Buttons inside source, or the lookup throws IllegalStateException.
   */
  public ClientServicePinCodeListAdapter$NoServiceHolder_ViewBinding(
      ClientServicePinCodeListAdapter.NoServiceHolder target, View source) {
    target.home = Utils.findRequiredViewAsType(source, R.id.button_home, "field 'home'", Button.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.button_yes, "field 'yes'", Button.class);
  }

  @Override
  public void unbind() {
  }
}

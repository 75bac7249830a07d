/*
 * Looks up the offer_title, offer_description and btn_get_started views in a row and assigns them
 * to the holder's fields; each lookup throws if the view is missing or is not a TextView.
 */
package com.telnovo.paanhut.appsubscrpition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class PackageViewHolder_ViewBinding implements Unbinder {
  public PackageViewHolder_ViewBinding(PackageViewHolder target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.offer_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.offer_description, "field 'description'", TextView.class);
    target.getStarted = Utils.findRequiredViewAsType(source, R.id.btn_get_started, "field 'getStarted'", TextView.class);
  }

  @Override
  public void unbind() { }
}

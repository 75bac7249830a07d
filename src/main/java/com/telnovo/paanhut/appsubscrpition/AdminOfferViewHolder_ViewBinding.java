/*
 * Finds an offer row's title and description views and assigns them to the holder.
 */
package com.telnovo.paanhut.appsubscrpition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AdminOfferViewHolder_ViewBinding implements Unbinder {
  public AdminOfferViewHolder_ViewBinding(AdminOfferViewHolder target, View source) {
    // Throws if the row layout lacks a view with this id or the view is not a TextView, so a
    // layout change shows up as a crash at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.offer_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.offer_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() { }
}

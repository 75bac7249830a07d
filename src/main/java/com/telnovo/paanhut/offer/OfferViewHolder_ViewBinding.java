/*
 * Finds the four offer-row views by id in the inflated row and assigns them to an
 * OfferViewHolder's fields, which is why those fields are package-private.
 */
package com.telnovo.paanhut.offer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OfferViewHolder_ViewBinding implements Unbinder {
  /**
   * A missing id or a view of another type throws here, with the quoted field description in the
   * message.
   */
  public OfferViewHolder_ViewBinding(OfferViewHolder target, View source) {
    target.attachmentImage = Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
    target.offerName = Utils.findRequiredViewAsType(source, R.id.text_view_offer, "field 'offerName'", TextView.class);
    target.removeOffer = Utils.findRequiredViewAsType(source, R.id.text_view_remove, "field 'removeOffer'", TextView.class);
    target.viewSociety = Utils.findRequiredViewAsType(source, R.id.text_view_society, "field 'viewSociety'", TextView.class);
  }

  /**
   * Does nothing; the holder keeps its view references.
   */
  public void unbind() {
  }
}

/*
 * Sets the holder's attachmentImage to the image_view_attachment view inside the item; the lookup
 * throws if that id is absent or isn't an ImageView.
 */
package com.telnovo.paanhut.event;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class EventPhotosViewHolder_ViewBinding implements Unbinder {

  public EventPhotosViewHolder_ViewBinding(EventPhotosViewHolder target, View source) {
     target.attachmentImage = Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
   }

  @Override
  public void unbind() {
   }
}

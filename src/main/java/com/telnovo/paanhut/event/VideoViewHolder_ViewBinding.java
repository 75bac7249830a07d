/*
 * Binds VideoViewHolder's three fields to image_view_attachment, txt_video_description and
 * txt_view_count inside the row. Each lookup is required, so a row layout that lacks one of these
 * ids, or has a view of another type under it, throws when the holder is created.
 */
package com.telnovo.paanhut.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class VideoViewHolder_ViewBinding implements Unbinder {

  public VideoViewHolder_ViewBinding(VideoViewHolder target, View source) {
     target.attachmentImage = Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
     target.videoDescription = Utils.findRequiredViewAsType(source, R.id.txt_video_description, "field 'videoDescription'", TextView.class);
     target.viewCount = Utils.findRequiredViewAsType(source, R.id.txt_view_count, "field 'viewCount'", TextView.class);
   }

  @Override
  public void unbind() {
   }
}

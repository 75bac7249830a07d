/*
 * Looks up the five NoteViewHolder views by id inside the row passed as source and stores each one
 * in the matching field. Every lookup is required, so a row layout that lacks any of these ids, or
 * has a view of another type under one of them, throws as soon as the holder is created.
 */
package com.telnovo.paanhut.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class NoteViewHolder_ViewBinding implements Unbinder {

  public NoteViewHolder_ViewBinding(NoteViewHolder target, View source) {
     target.attachmentImage = Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
     target.noteTitle = Utils.findRequiredViewAsType(source, R.id.text_view_note_title, "field 'noteTitle'", TextView.class);
     target.noteDesc = Utils.findRequiredViewAsType(source, R.id.text_view_Desc, "field 'noteDesc'", TextView.class);
     target.imageUpload = Utils.findRequiredViewAsType(source, R.id.image_upload, "field 'imageUpload'", TextView.class);
     target.videoUpload = Utils.findRequiredViewAsType(source, R.id.video_upload, "field 'videoUpload'", TextView.class);
   }

  @Override
  public void unbind() {
   }
}

/*
 * Wires a feedback row's views into FeedBackViewHolder by looking up each id in the row and
 * casting it. findRequiredViewAsType throws, naming the field, if a view is missing or has another
 * type. unbind clears nothing.
 */
package com.telnovo.paanhut.review;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class FeedBackViewHolder_ViewBinding implements Unbinder {
  public FeedBackViewHolder_ViewBinding(FeedBackViewHolder target, View source) {

    target.noteTitle = Utils.findRequiredViewAsType(source, R.id.text_view_note_title, "field 'noteTitle'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.text_view_email, "field 'comments'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'rating'", RatingBar.class);
  }

  @Override
  public void unbind() {
  }
}

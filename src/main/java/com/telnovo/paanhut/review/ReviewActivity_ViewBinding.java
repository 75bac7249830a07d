/*
 * Assigns the view with id note_recycler_view into ReviewActivity.recyclerView when
 * ButterKnife.bind runs; a missing view makes the lookup throw. unbind clears nothing.
 */
package com.telnovo.paanhut.review;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ReviewActivity_ViewBinding implements Unbinder {
  public ReviewActivity_ViewBinding(ReviewActivity target, View source) {

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

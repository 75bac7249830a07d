/*
 * Fills EventPhotosListActivity's recyclerView from note_recycler_view; fullImageView isn't bound
 * here, since the activity looks it up with findViewById.
 */
package com.telnovo.paanhut.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class EventPhotosListActivity_ViewBinding implements Unbinder {

  public EventPhotosListActivity_ViewBinding(EventPhotosListActivity target, View source) {
     target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
   }
}

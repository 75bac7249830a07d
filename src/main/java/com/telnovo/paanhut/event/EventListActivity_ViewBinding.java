/*
 * Fills EventListActivity's recyclerView from the note_recycler_view view; findRequiredViewAsType
 * throws if that view is absent or not a RecyclerView.
 */
package com.telnovo.paanhut.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class EventListActivity_ViewBinding implements Unbinder {

  public EventListActivity_ViewBinding(EventListActivity target, View source) {
     target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
   }
}

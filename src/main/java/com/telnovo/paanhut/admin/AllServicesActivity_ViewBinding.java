/*
 * Assigns AllServicesActivity's recyclerView from the note_recycler_view id when ButterKnife.bind
 * runs.
 */
package com.telnovo.paanhut.admin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AllServicesActivity_ViewBinding implements Unbinder {
  public AllServicesActivity_ViewBinding(AllServicesActivity target, View source) {
    // Fails if the layout has no RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Finds the RecyclerView with id note_recycler_view under the source view and stores it in the
 * adapter's recyclerView field. A missing or mistyped view throws, and unbind clears nothing.
 */
package com.telnovo.paanhut.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OnlineMenuListAdapter_ViewBinding implements Unbinder {
  public OnlineMenuListAdapter_ViewBinding(OnlineMenuListAdapter target, View source) {
    super();
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field \'recyclerView\'", RecyclerView.class);
  }

  @Override  // butterknife.Unbinder
  public void unbind() {
  }
}

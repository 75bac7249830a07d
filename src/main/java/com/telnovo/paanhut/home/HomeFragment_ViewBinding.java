/*
 * Sets HomeFragment's recyclerView field to the RecyclerView with id note_recycler_view in the
 * fragment's layout.
 */
package com.telnovo.paanhut.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Throws IllegalStateException when that id is missing or holds another view type.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * ButterKnife binding for MenuListActivity: ButterKnife.bind(activity) finds this class by its
 * name and calls the constructor, which assigns the activity's recyclerView from
 * note_recycler_view.
 */
package com.telnovo.paanhut.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class MenuListActivity_ViewBinding implements Unbinder {
  public MenuListActivity_ViewBinding( MenuListActivity target,  View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

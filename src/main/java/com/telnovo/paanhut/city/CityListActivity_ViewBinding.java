/*
 * Assigns the activity's recyclerView field from the view with id note_recycler_view. The lookup
 * fails with an error naming the field if that view is missing or is not a RecyclerView.
 */
package com.telnovo.paanhut.city;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class CityListActivity_ViewBinding implements Unbinder {
  public CityListActivity_ViewBinding(CityListActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

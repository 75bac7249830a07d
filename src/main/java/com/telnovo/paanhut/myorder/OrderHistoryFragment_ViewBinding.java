/*
 * Assigns the fragment's recyclerView field from the note_recycler_view id in the inflated layout,
 * throwing if that view is missing or not a RecyclerView; unbind leaves the field set.
 */
package com.telnovo.paanhut.myorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OrderHistoryFragment_ViewBinding implements Unbinder {
  public OrderHistoryFragment_ViewBinding(OrderHistoryFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

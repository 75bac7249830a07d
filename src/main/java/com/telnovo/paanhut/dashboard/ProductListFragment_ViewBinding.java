/*
 * Sets ProductListFragment.recyclerView from the note_recycler_view view. findRequiredViewAsType
 * throws an exception naming the field if that view is missing; unbind is empty.
 */
package com.telnovo.paanhut.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ProductListFragment_ViewBinding implements Unbinder {
  public ProductListFragment_ViewBinding(ProductListFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

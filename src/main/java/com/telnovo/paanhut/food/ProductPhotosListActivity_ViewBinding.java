/*
 * ButterKnife view binding for ProductPhotosListActivity: the constructor assigns recyclerView
 * from note_recycler_view, which onCreate then sets up, and unbind is empty.
 */
package com.telnovo.paanhut.food;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ProductPhotosListActivity_ViewBinding implements Unbinder {
  public ProductPhotosListActivity_ViewBinding(ProductPhotosListActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * ButterKnife view binding for OffersFragment: the constructor looks up note_recycler_view in the
 * given view and stores it in the target's recyclerView field, and unbind does nothing.
 */
package com.telnovo.paanhut.food;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OffersFragment_ViewBinding implements Unbinder {
  public OffersFragment_ViewBinding(OffersFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

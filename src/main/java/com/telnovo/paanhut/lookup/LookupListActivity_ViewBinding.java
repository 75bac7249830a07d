/*
 * Called through ButterKnife.bind, it assigns recyclerView from note_recycler_view and throws if
 * that view is missing or not a RecyclerView. unbind leaves the field set.
 */
package com.telnovo.paanhut.lookup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class LookupListActivity_ViewBinding implements Unbinder {
  public LookupListActivity_ViewBinding(LookupListActivity target, View view) {
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

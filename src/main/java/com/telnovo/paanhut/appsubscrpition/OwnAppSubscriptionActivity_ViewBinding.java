/*
 * Fills OwnAppSubscriptionActivity's recyclerView field from the note_recycler_view view when
 * ButterKnife.bind is called; findRequiredViewAsType throws if that view is absent or not a
 * RecyclerView.
 */
package com.telnovo.paanhut.appsubscrpition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OwnAppSubscriptionActivity_ViewBinding implements Unbinder {
  public OwnAppSubscriptionActivity_ViewBinding(OwnAppSubscriptionActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() { }
}

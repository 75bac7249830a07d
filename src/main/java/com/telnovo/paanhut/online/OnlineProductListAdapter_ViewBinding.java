/*
 * Binds the adapter's recyclerView field to the note_recycler_view id inside the given source
 * view; unbind does nothing, so the reference stays after unbinding.
 */
package com.telnovo.paanhut.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OnlineProductListAdapter_ViewBinding implements Unbinder {
  public OnlineProductListAdapter_ViewBinding(OnlineProductListAdapter target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
  }

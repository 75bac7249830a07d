/*
 * Looks up the RecyclerView with id note_recycler_view in source and stores it in the adapter's
 * recyclerView field; unbind releases nothing.
 */
package com.telnovo.paanhut.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ClientServiceListAdapter_ViewBinding implements Unbinder {
  public ClientServiceListAdapter_ViewBinding(ClientServiceListAdapter target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

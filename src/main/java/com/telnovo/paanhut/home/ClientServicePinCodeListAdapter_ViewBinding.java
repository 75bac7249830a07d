/*
 * Sets the adapter's recyclerView field to the RecyclerView with id note_recycler_view inside the
 * given view.
 */
package com.telnovo.paanhut.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ClientServicePinCodeListAdapter_ViewBinding implements Unbinder {
  /**
   * Throws IllegalStateException if source holds no such id or the view there is not a
   * RecyclerView.
   */
  public ClientServicePinCodeListAdapter_ViewBinding(ClientServicePinCodeListAdapter target,
      View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

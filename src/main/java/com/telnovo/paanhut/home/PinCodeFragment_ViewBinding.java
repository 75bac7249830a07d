/*
 * Sets PinCodeFragment's recyclerView field to the RecyclerView with id note_recycler_view in the
 * fragment's layout.
 */
package com.telnovo.paanhut.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class PinCodeFragment_ViewBinding implements Unbinder {
  /**
   * Throws IllegalStateException if that id is absent or its view is not a RecyclerView.
   */
  public PinCodeFragment_ViewBinding(PinCodeFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

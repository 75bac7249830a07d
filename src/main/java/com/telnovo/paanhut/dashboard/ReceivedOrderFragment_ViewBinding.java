/*
 * Sets ReceivedOrderFragment's recyclerView from note_recycler_view and its search from
 * txt_view_by_search_box. Each lookup throws if its view is missing or of another type, and unbind
 * is empty.
 */
package com.telnovo.paanhut.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ReceivedOrderFragment_ViewBinding implements Unbinder {
  public ReceivedOrderFragment_ViewBinding(ReceivedOrderFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.txt_view_by_search_box, "field 'search'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

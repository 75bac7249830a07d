/*
 * Fills OnlineProductActivity's recyclerView, layoutBottomSheet and search fields by id from the
 * given source view, throwing when an id is missing or has another view type; unbind clears
 * nothing.
 */
package com.telnovo.paanhut.online;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OnlineProductActivity_ViewBinding implements Unbinder {


  public OnlineProductActivity_ViewBinding(OnlineProductActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_online, "field 'layoutBottomSheet'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.txt_view_by_search_box, "field 'search'", TextView.class);

  }

  @Override
  public void unbind() {
  }
  }

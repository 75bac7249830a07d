/*
 * ButterKnife binding for ShopOrderActivity: its constructor finds three views in source by id and
 * puts them in the activity's fields, and Utils.findRequiredViewAsType throws if a view is missing
 * or has the wrong type; unbind does nothing.
 */
package com.telnovo.paanhut.shoporder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ShopOrderActivity_ViewBinding implements Unbinder {
  public ShopOrderActivity_ViewBinding(ShopOrderActivity target, View source) {
     target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
     target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_online, "field 'layoutBottomSheet'", LinearLayout.class);
     target.search = Utils.findRequiredViewAsType(source, R.id.txt_view_by_search_box, "field 'search'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Looks up three views in the given source view and assigns them to the activity's fields.
 * findRequiredViewAsType throws if an id is missing or has the wrong type.
 */
package com.telnovo.paanhut.online;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OnlineRawPaanProductActivity_ViewBinding implements Unbinder {
  public OnlineRawPaanProductActivity_ViewBinding(OnlineRawPaanProductActivity target, View source) {

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_online, "field 'layoutBottomSheet'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.txt_view_by_search_box, "field 'search'", TextView.class);
  }

  /**
   * Does nothing, so the activity keeps its view references after unbinding.
   */
  @Override
  public void unbind() {

  }
}

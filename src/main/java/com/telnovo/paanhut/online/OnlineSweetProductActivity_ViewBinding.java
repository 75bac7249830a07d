/*
 * Assigns three of the activity's view fields from the given root view, each found by id and cast
 * to the field's type. ButterKnife.bind in the activity reaches this constructor, so those fields
 * are set only after that call. unbind clears nothing.
 */
package com.telnovo.paanhut.online;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OnlineSweetProductActivity_ViewBinding implements Unbinder {
    public OnlineSweetProductActivity_ViewBinding(OnlineSweetProductActivity activity, View view) {
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
        activity.layoutBottomSheet = Utils.findRequiredViewAsType(view, R.id.bottom_sheet_online, "field 'layoutBottomSheet'", LinearLayout.class);
        activity.search = Utils.findRequiredViewAsType(view, R.id.txt_view_by_search_box, "field 'search'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

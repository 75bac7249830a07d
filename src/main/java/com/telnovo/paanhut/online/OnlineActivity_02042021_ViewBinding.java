/*
 * Binds views into OnlineActivity_02042021: the recycler view and bottom-sheet layout are found by
 * ID in the given root view and stored in the activity's fields. The ButterKnife lookup throws
 * when a view is absent or of the wrong type.
 */
package com.telnovo.paanhut.online;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OnlineActivity_02042021_ViewBinding implements Unbinder {

    public OnlineActivity_02042021_ViewBinding(OnlineActivity_02042021 onlineActivity, View view) {
        onlineActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
        onlineActivity.layoutBottomSheet = Utils.findRequiredViewAsType(view, R.id.bottom_sheet_online, "field 'layoutBottomSheet'", LinearLayout.class);
    }

    /**
     * Does nothing, so the bound fields keep their views.
     */
    @Override
    public void unbind() {
    }
}

/*
 * Binds views into OnlineActivity: the recycler view, bottom-sheet layout and search text view are
 * found by ID in the given root view, cast, and stored in the activity's fields. The ButterKnife
 * lookup throws when any of the three is missing or has the wrong type.
 */
package com.telnovo.paanhut.online;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class OnlineActivity_ViewBinding implements Unbinder {

    public OnlineActivity_ViewBinding(OnlineActivity onlineActivity, View view) {
        onlineActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
        onlineActivity.layoutBottomSheet = Utils.findRequiredViewAsType(view, R.id.bottom_sheet_online, "field 'layoutBottomSheet'", LinearLayout.class);
        onlineActivity.search = Utils.findRequiredViewAsType(view, R.id.txt_view_by_search_box, "field 'search'", TextView.class);
    }

    /**
     * Does nothing, so the three fields keep their views.
     */
    @Override
    public void unbind() {
    }
}

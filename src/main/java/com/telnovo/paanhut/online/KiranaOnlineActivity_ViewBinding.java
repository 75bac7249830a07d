package com.telnovo.paanhut.online;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class KiranaOnlineActivity_ViewBinding implements Unbinder {
    public KiranaOnlineActivity_ViewBinding(KiranaOnlineActivity kiranaOnlineActivity, View view) {
        kiranaOnlineActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The view must hold bottom_sheet_online as a LinearLayout. onCreate also looks up the
        // same id directly for the amount and checkout views.
        kiranaOnlineActivity.layoutBottomSheet = Utils.findRequiredViewAsType(view, R.id.bottom_sheet_online, "field 'layoutBottomSheet'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}

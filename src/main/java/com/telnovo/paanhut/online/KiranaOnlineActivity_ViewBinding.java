package com.telnovo.paanhut.online;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.telnovo.paanhut.R;

public class KiranaOnlineActivity_ViewBinding implements Unbinder {
    public KiranaOnlineActivity_ViewBinding(KiranaOnlineActivity kiranaOnlineActivity, View view) {
        kiranaOnlineActivity.recyclerView = c_2.b(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The view must hold bottom_sheet_online as a LinearLayout. onCreate also looks up the
        // same id directly for the amount and checkout views.
        kiranaOnlineActivity.layoutBottomSheet = c_2.b(view, R.id.bottom_sheet_online, "field 'layoutBottomSheet'", LinearLayout.class);
    }
}

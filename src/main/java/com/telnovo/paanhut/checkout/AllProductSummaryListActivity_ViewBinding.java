/*
 * Sets the two view fields of AllProductSummaryListActivity that the activity does not look up
 * itself, finding each by id in the given root view. findRequiredViewAsType fails when a view is
 * missing or has another type, and its message names the field. unbind leaves both fields set.
 */
package com.telnovo.paanhut.checkout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AllProductSummaryListActivity_ViewBinding implements Unbinder {
    public AllProductSummaryListActivity_ViewBinding(AllProductSummaryListActivity allProductSummaryListActivity, View view) {
        allProductSummaryListActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
        allProductSummaryListActivity.layoutBottomSheet = Utils.findRequiredViewAsType(view, R.id.bottom_sheet_summary, "field 'layoutBottomSheet'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}

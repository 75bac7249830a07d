/*
 * Sets the recycler view and bottom sheet fields of ProductSummaryListActivity_02042021 by looking
 * up their ids in the given root view. findRequiredViewAsType fails when a view is missing or has
 * another type, and its message names the field. unbind leaves both fields set.
 */
package com.telnovo.paanhut.checkout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class ProductSummaryListActivity_02042021_ViewBinding implements Unbinder {
    public ProductSummaryListActivity_02042021_ViewBinding(ProductSummaryListActivity_02042021 productSummaryListActivity_02042021, View view) {
        productSummaryListActivity_02042021.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
        productSummaryListActivity_02042021.layoutBottomSheet = Utils.findRequiredViewAsType(view, R.id.bottom_sheet_summary, "field 'layoutBottomSheet'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}

package com.telnovo.paanhut.catalogue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.telnovo.paanhut.R;

/**
 * Fills the adapter's nested product holder from catalogue_row_list. Each id must exist in that
 * layout with the stated view type, or the lookup cannot yield the field.
 */
public class CatalogueListAdapter$CatalogueViewHolder_ViewBinding implements Unbinder {
    public CatalogueListAdapter$CatalogueViewHolder_ViewBinding(CatalogueListAdapter.CatalogueViewHolder target, View source) {
        target.attachmentImage = c_2.b(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
        target.name = c_2.b(source, R.id.txt_view_name, "field 'name'", TextView.class);
        target.productCode = c_2.b(source, R.id.txt_view_product_code, "field 'productCode'", TextView.class);
        target.price = c_2.b(source, R.id.txt_view_price, "field 'price'", TextView.class);
        target.offerPrice = c_2.b(source, R.id.txt_view_offer_price, "field 'offerPrice'", TextView.class);
        target.linearLayoutContent = c_2.b(source, R.id.linear_layout_content, "field 'linearLayoutContent'", LinearLayout.class);
    }

    /**
     * Nothing is released here, so fields keep their views after unbind.
     */
    @CallSuper
    public void unbind() {
    }
}

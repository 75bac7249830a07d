/*
 * Fills the six view fields of the adapter's product row holder from its inflated row, and is the
 * binding ButterKnife.bind locates when that holder's constructor runs. Each lookup fails with an
 * error naming the field if the layout lacks that id or holds a view of another type, so a layout
 * change that drops one of these ids breaks row creation.
 */
package com.telnovo.paanhut.catalogue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class CatalogueListAdapter$CatalogueViewHolder_ViewBinding implements Unbinder {
    public CatalogueListAdapter$CatalogueViewHolder_ViewBinding(CatalogueListAdapter.CatalogueViewHolder target, View source) {
        target.attachmentImage = Utils.findRequiredViewAsType(source, R.id.image_view_attachment, "field 'attachmentImage'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.txt_view_name, "field 'name'", TextView.class);
        target.productCode = Utils.findRequiredViewAsType(source, R.id.txt_view_product_code, "field 'productCode'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.txt_view_price, "field 'price'", TextView.class);
        target.offerPrice = Utils.findRequiredViewAsType(source, R.id.txt_view_offer_price, "field 'offerPrice'", TextView.class);
        target.linearLayoutContent = Utils.findRequiredViewAsType(source, R.id.linear_layout_content, "field 'linearLayoutContent'", LinearLayout.class);
    }

    @CallSuper
    public void unbind() {
    }
}

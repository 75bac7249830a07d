/*
 * Holds the image, name and price views of a product row, filled by
 * CatalogueViewHolder_ViewBinding when the constructor calls ButterKnife.bind; the constructor is
 * protected, so only this package and subclasses can create one.
 */
package com.telnovo.paanhut.catalogue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class CatalogueViewHolder extends RecyclerView.ViewHolder {

    ImageView attachmentImage;
    TextView name;
    TextView price;
    TextView offerPrice;

    protected CatalogueViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

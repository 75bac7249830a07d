/*
 * Holds the four views of one offer row; ButterKnife.bind fills the package-private fields through
 * OfferViewHolder_ViewBinding when the holder is built.
 */
package com.telnovo.paanhut.offer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class OfferViewHolder extends RecyclerView.ViewHolder {

    TextView offerName;
    ImageView attachmentImage;
    TextView removeOffer;
    TextView viewSociety;
    public OfferViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

/*
 * Holds one photo item's ImageView, which the constructor's ButterKnife.bind fills from itemView
 * through EventPhotosViewHolder_ViewBinding.
 */
package com.telnovo.paanhut.event;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class EventPhotosViewHolder extends RecyclerView.ViewHolder {

    ImageView attachmentImage;


    public EventPhotosViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}

/*
 * Holds one video row's thumbnail image, description text and view-count text, which
 * ButterKnife.bind fills from itemView in the constructor.
 */
package com.telnovo.paanhut.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    ImageView attachmentImage;
    TextView videoDescription;
    TextView viewCount;


    public VideoViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);


    }
}

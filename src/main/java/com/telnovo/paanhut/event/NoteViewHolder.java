/*
 * Holds the views of one list row: an image, a title, a description and two upload labels, all
 * filled from itemView by ButterKnife.bind in the constructor.
 */
package com.telnovo.paanhut.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class NoteViewHolder extends RecyclerView.ViewHolder {

    ImageView attachmentImage;

    TextView noteTitle;

    TextView noteDesc;
    TextView imageUpload;

    TextView videoUpload;

    public NoteViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

/*
 * Holds one list row's image and two text views, which MenuViewHolder_ViewBinding assigns when
 * ButterKnife.bind runs in the constructor.
 */
package com.telnovo.paanhut.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MenuViewHolder extends RecyclerView.ViewHolder {

    ImageView attachmentImage;

    TextView  cityName;

    TextView  cityShortName;

    public MenuViewHolder( View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}

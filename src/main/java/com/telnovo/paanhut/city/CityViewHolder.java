/*
 * Holds the image and the two text views of one city row; ButterKnife.bind fills these
 * package-private fields through CityViewHolder_ViewBinding.
 */
package com.telnovo.paanhut.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class CityViewHolder extends RecyclerView.ViewHolder {

    ImageView attachmentImage;
    TextView cityName;
    TextView cityShortName;

    public CityViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

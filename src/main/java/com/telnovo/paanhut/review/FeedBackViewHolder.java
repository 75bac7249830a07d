/*
 * Holds one feedback row's title, comment and rating views; ButterKnife.bind fills these
 * package-private fields through the generated FeedBackViewHolder_ViewBinding in the same package.
 */
package com.telnovo.paanhut.review;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class FeedBackViewHolder extends RecyclerView.ViewHolder {
    TextView noteTitle;

    TextView comments;

    RatingBar rating;

    public FeedBackViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}

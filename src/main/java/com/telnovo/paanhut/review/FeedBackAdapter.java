/*
 * Feeds a list of ReviewModel objects into a RecyclerView. Each row is inflated from
 * custom_row_feedbook_list and wrapped in a FeedBackViewHolder, then filled with an
 * author-and-date title, the comment text and the star rating. The adapter keeps the caller's list
 * by reference, so getItemCount reads that list's current size.
 */
package com.telnovo.paanhut.review;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;

import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackViewHolder> {
    private String label;
   private List<ReviewModel> reviews;

    public FeedBackAdapter(List<ReviewModel> reviews, Context context) {
        this.reviews = reviews;
        this.label = label;
    }

    @Override
    public void onBindViewHolder(final FeedBackViewHolder holder, final int position) {
        ReviewModel reviewModel = reviews.get(position);
        // The title is shown only when createdBy is non-empty. Otherwise it is cleared, so a
        // recycled row shows no earlier review's author.
        if (!TextUtils.isEmpty(reviewModel.getCreatedBy())) {
            // The title reads author, then " @ ", then the stored date string unchanged.
            holder.noteTitle.setText(reviewModel.getCreatedBy() + " @ " + reviewModel.getCreatedDate());
        } else {
            holder.noteTitle.setText("");
        }
        holder.comments.setText(reviewModel.getReviewComments());
        // The float rating goes straight to the RatingBar, which draws it against the star count
        // and step set in the layout.
        holder.rating.setRating(reviewModel.getRating());
    }

    @Override
    public FeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row_feedbook_list, parent, false);
        return new FeedBackViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }
}

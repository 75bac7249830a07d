/*
 * Reuses ProductPhotoModel from the product menu for event photos and reads only its image link.
 * Rows are inflated from event_photo_row_list into EventPhotosViewHolder. Each row is bound by
 * loading that link with Glide, tied to the caller's Activity.
 */
package com.telnovo.paanhut.event;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.menuproduct.ProductPhotoModel;

import java.util.List;

/**
 * Thumbnail strip of photos. Each row shows the photo's small image; the caller's touch listener
 * loads the full image for the tapped position.
 */
public class EventPhotoAdapter extends RecyclerView.Adapter<EventPhotosViewHolder> {
    private List<ProductPhotoModel> photos;
    private Activity activity;

    public EventPhotoAdapter(List<ProductPhotoModel> photos, Activity activity) {
        this.photos = photos;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(EventPhotosViewHolder holder, int position) {
        ProductPhotoModel photo = photos.get(position);
        // Glide.with(activity) ties the load to that Activity's lifecycle. Calling into() on a
        // recycled view also cancels the load it started earlier for the same view.
        Glide.with(activity).load(photo.getImageUrl()).into(holder.attachmentImage);
    }

    @Override
    public EventPhotosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_photo_row_list, parent, false);
        return new EventPhotosViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}

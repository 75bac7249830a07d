/*
 * Binds a list of ProductPhotoModel records to RecyclerView rows, each row being a single image
 * view filled by Glide with the record's small picture. The list is held by reference. A caller
 * that adds to it and calls notifyDataSetChanged therefore sees the new rows without building a
 * new adapter.
 */
package com.telnovo.paanhut.menuproduct;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnovo.paanhut.R;

import java.util.List;

/**
 * Shows the small picture of each product photo. Callers open the full image on a tap, from the
 * same list they pass in, so a row position is an index into it.
 */
public class ProductPhotoAdapter extends RecyclerView.Adapter<ProductPhotoAdapter.ProductPhotoViewHolder> {
    /**
     * Held, not copied: getItemCount and onBindViewHolder read the caller's list on every call.
     */
    private List<ProductPhotoModel> photos;
    private Context context;

    public ProductPhotoAdapter(List<ProductPhotoModel> photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    @Override
    public ProductPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_photo_row_list, parent, false);
        return new ProductPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductPhotoViewHolder holder, int position) {
        ProductPhotoModel photo = photos.get(position);
        // Only imageUrl is shown in the row; fullImageUrl stays on the record for the caller's tap
        // handling.
        Glide.with(context).load(photo.getImageUrl()).into(holder.attachmentImage);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class ProductPhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView attachmentImage;

        ProductPhotoViewHolder(View itemView) {
            super(itemView);
            attachmentImage = itemView.findViewById(R.id.image_view_attachment);
        }
    }
}

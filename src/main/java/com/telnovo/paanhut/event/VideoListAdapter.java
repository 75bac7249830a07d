/*
 * Binds VideoUploadModel entries to video_row_list rows held by VideoViewHolder. The picture is
 * loaded with Glide from getVideoImg, and the two text fields come straight from the model. The
 * list is kept by reference, and its size sets the row count.
 */
package com.telnovo.paanhut.event;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnovo.paanhut.R;

import java.util.List;

/**
 * Video rows: the video's picture, its description and how often it was viewed. The caller's
 * touch listener plays the tapped video.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    private List<VideoUploadModel> videos;
    private Activity activity;

    public VideoListAdapter(List<VideoUploadModel> videos, Activity activity) {
        this.videos = videos;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoUploadModel video = videos.get(position);
        Glide.with(activity).load(video.getVideoImg()).into(holder.attachmentImage);
        holder.videoDescription.setText(video.getDescription());
        // String concatenation turns the count into text, so 12 views shows as "Views : 12". The
        // label is fixed text, not a string resource.
        holder.viewCount.setText("Views : " + video.getViewCount());
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_row_list, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}

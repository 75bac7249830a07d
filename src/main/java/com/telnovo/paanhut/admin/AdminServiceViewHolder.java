/*
 * Holds the views of one admin_service_row_list row, filled in by ButterKnife when the holder is
 * built.
 */
package com.telnovo.paanhut.admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class AdminServiceViewHolder extends RecyclerView.ViewHolder {
    ImageView attachmentImage;

    TextView serviceName;

    TextView serviceDesc;

    TextView serviceStatus;

    TextView serviceId;

    TextView textViewServiceDate;

    TextView txtOnline;

    TextView txtOffline;

    TextView txtDashboard;


    public AdminServiceViewHolder(View itemView) {
        super(itemView);
        // ButterKnife finds AdminServiceViewHolder_ViewBinding and lets it assign each
        // package-private field below.
        ButterKnife.bind(this, itemView);
    }
}

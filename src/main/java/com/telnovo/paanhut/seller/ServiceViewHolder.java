/*
 * Holds the five views of one service row for ServiceAdapter. ButterKnife.bind fills the fields
 * through ServiceViewHolder_ViewBinding, so they are package-private rather than private.
 */
package com.telnovo.paanhut.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class ServiceViewHolder extends RecyclerView.ViewHolder {

ImageView attachmentImage;
TextView serviceName;
TextView serviceDesc;
TextView serviceStatus;

TextView serviceId;

public ServiceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        }
        }

/*
 * Holds the status switch and service-name text of one row; ButterKnife.bind fills both
 * package-private fields through MenuCloseViewHolder_ViewBinding.
 */
package com.telnovo.paanhut.close;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MenuCloseViewHolder extends RecyclerView.ViewHolder {

    Switch menuStatus;
    TextView serviceName;


    public MenuCloseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

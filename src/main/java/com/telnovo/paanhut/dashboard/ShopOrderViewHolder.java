/*
 * Holds the views of one order row in a RecyclerView. ButterKnife.bind in the constructor fills
 * all nine fields through ShopOrderViewHolder_ViewBinding, so they are usable as soon as
 * construction returns.
 */
package com.telnovo.paanhut.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class ShopOrderViewHolder extends RecyclerView.ViewHolder {
    ImageView attachmentImage;
    TextView customer;
    TextView status;
    TextView paymentMode;
    TextView orderDate;
    TextView deliveryTime;
    TextView orderNo;
    TextView orderAmount;
    TextView contactNo;

    public ShopOrderViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}

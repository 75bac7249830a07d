/*
 * Holds the views of one order row, from order number and amount to delivery details and an
 * attachment image. ButterKnife.bind in the constructor fills them from the row view, so they are
 * set before any adapter reads them.
 */
package com.telnovo.paanhut.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class MyOrderViewHolder extends RecyclerView.ViewHolder {
    TextView orderNo;
    TextView OD;
    TextView accepted;
    TextView acceptedTime;
    TextView preparing;
    TextView preparingTime;
    TextView paymentMode;
    TextView orderAmount;
    TextView delivered;
    TextView deliveryOption;
    TextView deliveryTime;
    TextView orderDate;
    TextView deliveredTime;
    TextView shopName;
    TextView status;

    TextView ODTime;
    ImageView attachmentImage;

    TextView OD1;
    TextView accepted1;
    TextView preparing1;
    TextView delivered1;

    public MyOrderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

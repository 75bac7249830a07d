/*
 * Holds the views of one product row for a RecyclerView adapter. ButterKnife.bind in the
 * constructor fills all seven fields from the row view.
 */
package com.telnovo.paanhut.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    ImageView attachmentImage;
    TextView productName;
    TextView productPrice;
    TextView productQty;
    TextView productSize;
    TextView totalPrice;
    TextView txtDelete;

    public ProductViewHolder(View v) {
        super(v);

        ButterKnife.bind(this, v);
    }
}

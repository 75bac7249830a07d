/*
 * Holds the text views of one account book row; ButterKnife.bind in the constructor fills them
 * from the row's view through AccountViewHolder_ViewBinding.
 */
package com.telnovo.paanhut.myorder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class AccountViewHolder extends RecyclerView.ViewHolder {
    TextView businessDate;
    TextView transactionRemark;
    TextView amountDr;
    TextView productSize;
    TextView amountCr;
    public AccountViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

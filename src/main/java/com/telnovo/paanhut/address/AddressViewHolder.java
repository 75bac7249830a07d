/*
 * Holds the four text views of one address row. ButterKnife.bind fills them through
 * AddressViewHolder_ViewBinding when the holder is created.
 */
package com.telnovo.paanhut.address;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * {@link RecyclerView.ViewHolder} that displays one address.
 */
public class AddressViewHolder extends RecyclerView.ViewHolder {

    TextView name;

    TextView addressLine1;

    TextView addressLine2;

    TextView contactNo;

    public AddressViewHolder(final View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}

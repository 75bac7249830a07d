/*
 * Holds the title and description views of one offer row, which ButterKnife fills at construction.
 */
package com.telnovo.paanhut.appsubscrpition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class AdminOfferViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView description;

    public AdminOfferViewHolder(View view) {
        super( view );

        // ButterKnife finds AdminOfferViewHolder_ViewBinding by name, and that class assigns title
        // and description, so those fields must not be private.
        ButterKnife.bind( this, view );
    }
}

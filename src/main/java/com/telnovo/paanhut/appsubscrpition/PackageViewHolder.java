/*
 * Holds one offer row's text views, which ButterKnife.bind fills through
 * PackageViewHolder_ViewBinding when the holder is created.
 */
package com.telnovo.paanhut.appsubscrpition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class PackageViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView description;
    TextView getStarted;

    public PackageViewHolder(View view) {
        super( view );

        ButterKnife.bind( this, view );
    }
}

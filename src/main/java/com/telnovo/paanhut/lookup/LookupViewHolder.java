package com.telnovo.paanhut.lookup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class LookupViewHolder extends RecyclerView.ViewHolder {

    TextView lookupName;


    TextView cityShortName;

    public LookupViewHolder(View itemView) {
        super(itemView);
        // Binding fills lookupName and cityShortName here, before onBindViewHolder first uses them.
        ButterKnife.bind(this,itemView);
    }



}

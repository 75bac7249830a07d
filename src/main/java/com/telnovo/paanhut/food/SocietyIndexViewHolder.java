/*
 * ViewHolder with two TextView fields, left unset by its constructor and filled by its view
 * binding.
 */
package com.telnovo.paanhut.food;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SocietyIndexViewHolder extends RecyclerView.ViewHolder {

    TextView cityName;
    TextView cityShortName;

    protected SocietyIndexViewHolder(View itemView) {
        super(itemView);
    }
}

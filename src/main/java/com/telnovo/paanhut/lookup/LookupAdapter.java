/*
 * Shows each LookupModel in the given list as one row inflated from lookup_row_list, with the
 * model's lookup name as its text. The adapter keeps the caller's list object itself, so the row
 * count and the row contents follow that same list.
 */
package com.telnovo.paanhut.lookup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;

import java.util.List;

public class LookupAdapter  extends RecyclerView.Adapter<LookupViewHolder> {


    private String title;
    private List<LookupModel> models;

    public LookupAdapter(List<LookupModel> models, Context context) {
        this.models = models;
    }

    @Override
    public LookupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false applies the RecyclerView's layout params to the
        // row while leaving attachment to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lookup_row_list, parent, false);

        return new LookupViewHolder(v);
    }


    @Override
    public void onBindViewHolder(LookupViewHolder holder, int position) {

        // The position runs from 0 to getItemCount() minus 1, so it indexes models directly.
        LookupModel model  = models.get(position);
        holder.lookupName.setText(model.getLookupName());

    }


    @Override
    public int getItemCount() {
        return models.size();
    }
}

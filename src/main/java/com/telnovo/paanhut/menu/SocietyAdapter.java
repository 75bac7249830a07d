/*
 * The constructor stores the caller's list in the static field. The rows bind from it, and each
 * tick flips the selected flag of that Society object. The list is not copied, so the owning
 * screen sees the flags through its own list or through SocietyAdapter.societies. Making a second
 * adapter replaces the static list, and the first adapter then reads the new one.
 */
package com.telnovo.paanhut.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.seller.Society;

import java.util.ArrayList;
import java.util.List;

/**
 * Checklist of societies. Ticking a row sets that society's selected flag; the add screens read
 * the choice back from the static societies list.
 */
public class SocietyAdapter extends RecyclerView.Adapter<SocietyAdapter.SocietyViewHolder> {

    /**
     * The list most recently given to an adapter, so the screen that owns it can read which
     * societies are selected.
     */
    public static List<Society> societies = new ArrayList<>();
    /**
     * Kept from the constructor. Binding inflates rows from the parent's context instead.
     */
    private Context context;

    public SocietyAdapter(Context context, ArrayList<Society> societies) {
        this.context = context;
        // The reference is stored, not a copy, so ticks change the Society objects the caller
        // holds.
        SocietyAdapter.societies = societies;
    }

    @Override
    public SocietyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.society_row_list, parent, false);
        return new SocietyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SocietyViewHolder holder, int position) {
        // Read from the static list, so this is the list given to the newest adapter.
        final Society society = societies.get(position);
        // The old listener is removed first, so setting the recycled box's state does not change
        // the previous society.
        holder.selectSociety.setOnCheckedChangeListener(null);
        holder.selectSociety.setText(society.getName());
        holder.selectSociety.setChecked(society.isSelected());
        // The address shows as a separate line under the checkbox.
        holder.societyAddress.setText(society.getAddress());
        holder.selectSociety.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the flag changes. Nothing is written to storage, so the choice lives only
                // in memory until the owning screen reads it.
                society.setSelected(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the static list, so the row count follows whichever adapter was created last.
        return societies.size();
    }

    static class SocietyViewHolder extends RecyclerView.ViewHolder {
        CheckBox selectSociety;
        TextView societyAddress;

        SocietyViewHolder(View itemView) {
            super(itemView);
            selectSociety = itemView.findViewById(R.id.chk_society);
            societyAddress = itemView.findViewById(R.id.txt_society_address);
        }
    }
}

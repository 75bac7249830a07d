/*
 * Shows a list of admin offers in a RecyclerView, one row per model, inflating
 * admin_offer_row_list and copying each offer's title and description into the holder's text
 * views.
 */
package com.telnovo.paanhut.appsubscrpition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;

import java.util.List;

public class AdminOfferAdapter extends RecyclerView.Adapter<AdminOfferViewHolder> {

    private List<AdminOfferModel> offers;
    private String label;

    /**
     * Keeps the given list by reference, so the adapter shows whatever the caller's list holds at
     * bind time.
     */
    public AdminOfferAdapter(List<AdminOfferModel> offers, Context context) {
        this.offers = offers;

    }


    @Override
    public void onBindViewHolder(AdminOfferViewHolder holder, int position) {
        AdminOfferModel offer = offers.get( position );
        holder.title.setText( offer.getOfferTitle() );
        holder.description.setText( offer.getOfferDescription() );

    }

    @Override
    public AdminOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.admin_offer_row_list, parent, false );
        return new AdminOfferViewHolder( view );
    }


    @Override
    public int getItemCount() {
        return offers.size();
    }


}

/*
 * Adapter the plan screen uses for the offer list: each row inflates admin_offer_row_list and
 * shows the offer's title and description through PackageViewHolder.
 */
package com.telnovo.paanhut.appsubscrpition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.telnovo.paanhut.R;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {

     private List<AdminOfferModel> offers;
    private String label;

    /**
     * Holds the caller's list itself, so OwnAppSubscriptionActivity's later clear-and-refill
     * changes what this adapter sees; the context is not kept.
     */
    public PackageAdapter(List<AdminOfferModel> offers, Context context) {
        this.offers = offers;
        FirebaseAuth.getInstance();
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        AdminOfferModel offer = offers.get( position );
        holder.title.setText( offer.getOfferTitle() );
        holder.description.setText( offer.getOfferDescription() );

    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches rows itself.
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.admin_offer_row_list, parent, false );
        return new PackageViewHolder( view );
    }


    @Override
    public int getItemCount() {
        return offers.size();
    }


}

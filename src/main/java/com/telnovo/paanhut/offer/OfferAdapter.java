/*
 * Shows a list of offers in a RecyclerView, one offer_row_list row each, with the offer text, the
 * society name and, when an image link is present, an image loaded by Glide. Tapping a row's
 * remove label opens a confirmation dialog. On YES the offer id goes to
 * FirebaseWriter.deleteOffer, and the offer list screen is started again with the current
 * activity's extras; the row is not removed from the adapter's own list.
 */
package com.telnovo.paanhut.offer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.menu.FirebaseWriter;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferViewHolder> {

    private List<OfferModel> offers;
    /**
     * Used for Glide, the dialog, the toast and the restart; the restart casts it to Activity, so
     * it must be one.
     */
    private Context context;
    public OfferAdapter(List<OfferModel> offers, Context context){
        this.offers = offers;
        this.context=context;
    }
    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        OfferModel offer = offers.get(position);
        holder.offerName.setText(offer.getOfferText());
        holder.viewSociety.setText(offer.getSocietyName());
        // A null or empty image link skips the Glide call entirely.
        if(!TextUtils.isEmpty(offer.getOfferImage()))
        Glide.with(context).load(offer.getOfferImage())
                .into(holder.attachmentImage);

        // The listener captures this bind's offer, so a recycled row gets a fresh listener for the
        // offer it now shows.
        holder.removeOffer.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                deleteOffer(offer.getOfferId());
            }
        });
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_row_list, parent, false);
        return new OfferViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    private void deleteOffer(String offerId) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Offer Deletion...");
        builder.setMessage("Are you sure want to delete this offer?");
        builder.setIcon(R.drawable.ic_delete);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                FirebaseWriter writer = new FirebaseWriter();
                writer.deleteOffer(offerId);
                Toast.makeText(context, "Offer Successfully deleted", Toast.LENGTH_LONG).show();
                // Copying the current intent's extras gives the new list screen the same inputs
                // the current one was opened with.
                Intent in =new Intent(context, OfferListActivity.class);
                in.putExtras(((Activity) context).getIntent());
                context.startActivity(in);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // NO only closes the dialog; nothing is deleted or written.
                dialog.cancel();
            }
        });
        builder.show();
    }

}

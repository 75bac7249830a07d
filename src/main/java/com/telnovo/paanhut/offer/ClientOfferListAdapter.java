/*
 * Declares a RecyclerView adapter for client offer rows whose holder carries the eight view fields
 * that the ViewBinding class fills. It reports no items and binds nothing.
 */
package com.telnovo.paanhut.offer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ClientOfferListAdapter extends RecyclerView.Adapter<ClientOfferListAdapter.ClientMenuViewHolder> {
    RecyclerView recyclerView;

    /**
     * Its view fields are package-private so the binding class in this package can assign them.
     */
    public class ClientMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView menuAttachmentImage;
        TextView serviceName;
        TextView call;
        TextView chat;
        TextView viewMenu;
        TextView online;
        LinearLayout onlineMode;
        TextView viewMenuImageClick;

        protected ClientMenuViewHolder() {
            super(null);

        }

        @Override
        public void onClick(View view) {

        }
    }

    @Override
    public ClientMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClientMenuViewHolder();
    }

    @Override
    public void onBindViewHolder(ClientMenuViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView never asks this adapter to create or bind a holder.
        return 0;
    }
}

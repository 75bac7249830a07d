/*
 * Declares a RecyclerView adapter that also offers a Filter, along with three row holders, two
 * static and one inner, whose view fields the matching _ViewBinding classes fill from a row's
 * views.
 */
package com.telnovo.paanhut.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ClientServicePinCodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Set by ClientServicePinCodeListAdapter_ViewBinding from the note_recycler_view view found
     * inside the view passed to it.
     */
    RecyclerView recyclerView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * RecyclerView creates and binds holders only for positions below this count, so at zero it
     * neither creates nor binds any row.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Static, like NativeAdHolder, so it holds no reference to an adapter instance; its two
     * buttons are set by the NoServiceHolder binding class.
     */
    static class NoServiceHolder extends RecyclerView.ViewHolder {
        Button home;
        Button yes;

        protected NoServiceHolder() {
            super(null);
        }
    }

    static class NativeAdHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView description;
        Button button;

        protected NativeAdHolder() {
            super(null);
        }
    }

    /**
     * An inner class, so each instance keeps a reference to the adapter that created it;
     * ClientServicePinCodeListAdapter$ClientMenuViewHolder_ViewBinding fills all its view fields.
     */
    public class ClientMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView serviceAttachmentImage;
        ImageView menuAttachmentImage;
        TextView serviceName;
        RatingBar serviceRating;
        TextView users;
        TextView url;
        TextView call;
        TextView review;
        TextView chat;
        TextView view_review;
        Switch simpleSwitch1;
        TextView catalogueType;
        TextView online;
        LinearLayout onlineMode;
        LinearLayout layoutTopPanel;
        TextView insta;
        TextView catalogue;
        TextView serviceDescription;
        TextView menuImages;
        TextView lastUpdateDateTime;
        TextView txtImageClick;
        TextView deliveryCharge;
        ListView listView;

        protected ClientMenuViewHolder() {
            super(null);
        }

        public void onClick(View v) {

        }
    }

}

/*
 * Declares an adapter with the same holder fields as AddToCartServiceListAdapter but no data. It
 * reports zero items, returns null for its filter and for new holders, and binds nothing. Because
 * the count is zero, a RecyclerView using it shows no rows.
 */
package com.telnovo.paanhut.online;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AddToCartServiceListAdapter09102021 extends RecyclerView.Adapter<AddToCartServiceListAdapter09102021.ClientMenuViewHolder> implements Filterable {


    public AddToCartServiceListAdapter09102021() {
        super();
    }

    RecyclerView recyclerView;

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public ClientMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(ClientMenuViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * The only code that assigns these fields is
     * AddToCartServiceListAdapter09102021$ClientMenuViewHolder_ViewBinding, which uses the same
     * ids as the main adapter's row.
     */
    public class ClientMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView productImg;

        TextView productName;

        TextView txtServiceName;

        TextView productCode;

        TextView plus;

        TextView minus;

        TextView count;

        TextView productDetails;

        Button addButton;

        LinearLayout plusMinus;

        TextView productPrice;

        TextView productDiscountPrice;

        TextView productMeasure;


        protected ClientMenuViewHolder() {
            super(null);
        }

        @Override
        public void onClick(View v) {

        }
    }
}

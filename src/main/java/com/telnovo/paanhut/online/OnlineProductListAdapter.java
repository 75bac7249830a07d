/*
 * Declares a RecyclerView adapter for product rows whose ClientMenuViewHolder carries image, text,
 * button and layout fields that the matching _ViewBinding class fills by id. As written it reports
 * zero items, so RecyclerView never asks it to create or bind holders, and getFilter yields null
 * rather than a Filter.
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

public class OnlineProductListAdapter extends RecyclerView.Adapter<OnlineProductListAdapter.ClientMenuViewHolder> implements Filterable {
  /**
   * Filled by OnlineProductListAdapter_ViewBinding from the note_recycler_view id.
   */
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

  public class ClientMenuViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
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
    public void onClick(View view) {
    }

  }

}

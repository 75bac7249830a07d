/*
 * Declares a second menu adapter whose holder binds the same row ids as OnlineMenuListAdapter's
 * holder. getItemCount reports zero, so a RecyclerView using this adapter never asks it to create
 * or bind a row. getFilter and onCreateViewHolder return null.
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

import butterknife.BindView;

import com.telnovo.paanhut.R;

public class OnlineMenuListAdapter_02042021 extends RecyclerView.Adapter<OnlineMenuListAdapter_02042021.ClientMenuViewHolder> implements Filterable {


  /**
   * Set from the note_recycler_view id when an OnlineMenuListAdapter_02042021_ViewBinding is built
   * for this adapter.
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

  public class ClientMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.img_product)
    ImageView productImg;
    /**
     * Bound to txt_service, the id the other adapter's holder calls productName.
     * OnlineMenuListAdapter_02042021$ClientMenuViewHolder_ViewBinding assigns it.
     */
    @BindView(R.id.txt_service)
    TextView serviceName;
    @BindView(R.id.plus)
    TextView plus;
    @BindView(R.id.minus)
    TextView minus;
    @BindView(R.id.added_numbers)
    TextView count;
    @BindView(R.id.txt_product_details)
    TextView productDetails;
    @BindView(R.id.add_text_button)
    Button addButton;
    @BindView(R.id.plus_minus_layout)
    LinearLayout plusMinus;
    @BindView(R.id.txt_product_price)
    TextView productPrice;
    @BindView(R.id.txt_product_discount_price)
    TextView productDiscountPrice;
    @BindView(R.id.txt_product_measure)
    TextView productMeasure;

    @Override
    public void onClick(View view) {
    }

    protected ClientMenuViewHolder() {
      super(null);
    }
  }
}

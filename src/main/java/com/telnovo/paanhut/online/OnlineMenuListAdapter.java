/*
 * Shows menu products as RecyclerView rows with price, image, stock state and an Add button or
 * plus/minus counter. The chosen quantities live in a cart that is stored as JSON in
 * SharedPreferences. onBindViewHolder reads that cart on every bind to decide whether a row shows
 * Add or the counter. Each click handler changes the row's Product, saves the cart back through
 * saveCart and asks for a rebind. After each cart change, a "custom-message" local broadcast tells
 * other screens to reload. ProductFilter narrows the shown list by name, while allProducts keeps
 * the full one.
 */
package com.telnovo.paanhut.online;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.firebase.auth.FirebaseAuth;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.catalogue.CatalogueModel;
import com.telnovo.paanhut.catalogue.ViewDetailsCatalogueActivity;

import timber.log.Timber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnlineMenuListAdapter extends RecyclerView.Adapter<OnlineMenuListAdapter.ClientMenuViewHolder> implements Filterable {
  /**
   * Rows currently shown. ProductFilter replaces this list, and getItemCount and onBindViewHolder
   * read it.
   */
  private List<Product> products;
  /**
   * Full list that every filter pass starts from. The constructor makes it the same list object as
   * products.
   */
  private List<Product> allProducts;
  private Filter filter;
  private Context context;
  /**
   * Last row inflated by onCreateViewHolder, overwritten for each new holder.
   */
  View rowView;
  FragmentManager fragmentManager;
  RecyclerView recyclerView;

  public OnlineMenuListAdapter(List<Product> products, Context context) {
    this.products = products;
    this.allProducts = products;
    this.context = context;
    this.fragmentManager = fragmentManager;
    FirebaseAuth.getInstance();
  }

  @Override
  public Filter getFilter() {
    // Created on first use and then reused, so every caller gets the same filter instance.
    if (filter == null) {
      filter = new ProductFilter();
    }
    return filter;
  }

  @Override

  public void onBindViewHolder(ClientMenuViewHolder holder, int position) {
    final Product product = products.get(position);
    // Holders are recycled, so the visibility and strike-through left by an earlier product are
    // reset before this product's branches run.
    holder.productPrice.setVisibility(View.VISIBLE);
    holder.productDiscountPrice.setVisibility(View.VISIBLE);
    holder.productPrice.setPaintFlags(holder.productPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    String currency = context.getResources().getString(R.string.rs);
    if (product.getCurrency() != null) {
      currency = product.getCurrency();
    }
    // Prices arrive as strings and must parse as numbers; a null or non-numeric price throws here.
    // A price of 1 or less is treated as absent and shown blank.
    if (Double.parseDouble(product.getActualPrice()) > 1) {
      holder.productPrice.setText(currency + " " + product.getActualPrice());
    } else {
      holder.productPrice.setText("");
    }
    // Example: actual 120 with offer 100 shows the currency and 120 struck through, with 100
    // beside it. Actual and offer both 100 show only 100. Actual 80 with offer 100 shows the
    // offer, 100, as the single price.
    if (Double.parseDouble(product.getOfferPrice()) > 1) {
      if (Double.parseDouble(product.getActualPrice()) > Double.parseDouble(product.getOfferPrice())) {
        holder.productPrice.setText(currency + " " + product.getActualPrice());
        holder.productPrice.setPaintFlags(holder.productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.productDiscountPrice.setText(currency + " " + product.getOfferPrice());
      } else if (Double.parseDouble(product.getOfferPrice()) == Double.parseDouble(product.getActualPrice())) {
        Timber.d("Offer equals Price");
        holder.productPrice.setText(currency + " " + product.getActualPrice());
        holder.productDiscountPrice.setVisibility(View.GONE);
      } else if (Double.parseDouble(product.getActualPrice()) < Double.parseDouble(product.getOfferPrice())) {
        Timber.d("Only Offer Price");
        holder.productPrice.setText(currency + " " + product.getOfferPrice());
        holder.productDiscountPrice.setVisibility(View.GONE);
      }
    } else {
      holder.productDiscountPrice.setText("");
    }

    Glide.with(context).load(product.getImageId()).into(holder.productImg);
    holder.productName.setText(product.getName());
    holder.productCode.setText(product.getProductCode());
    // Both unit value and unit must be non-empty. Otherwise the quantity line is cleared, not left
    // over from a recycled row.
    if (!TextUtils.isEmpty(product.getUnitValue()) && !TextUtils.isEmpty(product.getUnit())) {
      holder.productMeasure.setText("Quantity :" + product.getUnitValue() + " ( " + product.getUnit() + " )");
    } else {
      holder.productMeasure.setText("");
    }
    HashMap<String, Product> cart = null;
    // Status "I", in any letter case, marks the product out of stock and disables the button.
    // Other statuses re-enable it, undoing a recycled row's state.
    if ("I".equalsIgnoreCase(product.getStatus())) {
      holder.addButton.setText("Out Of Stock");
      holder.addButton.setWidth(100);
      holder.addButton.setTextSize(10);
      holder.addButton.setTextColor(Color.WHITE);
      holder.addButton.setClickable(false);
      holder.addButton.setFocusable(false);
      holder.addButton.setEnabled(false);
    } else {
      holder.addButton.setText("Add");
      holder.addButton.setClickable(true);
      holder.addButton.setFocusable(true);
      holder.addButton.setEnabled(true);
    }
    // The cart is a map from product id + service id to Product, stored under the key "BK". A null cart is
    // handled like an empty one.
    cart = loadCart("BK");
    System.out.println("menumenumenumenu" + cart);
    Product productFromCart = null;
    if (cart != null) {
      // A cart entry with count 0 counts as not added. Minus can leave such entries behind, and
      // this check shows the Add button for them.
      productFromCart = cart.get(product.getProductId() + product.getServiceId());
      if (productFromCart == null || productFromCart.getProductCount() == 0) {
        holder.addButton.setVisibility(View.VISIBLE);
        holder.plusMinus.setVisibility(View.GONE);
      } else {
        holder.addButton.setVisibility(View.GONE);
        holder.plusMinus.setVisibility(View.VISIBLE);
      }
    } else {

      holder.addButton.setVisibility(View.VISIBLE);
      holder.plusMinus.setVisibility(View.GONE);
    }
    // Copies the saved count onto this list item, so the plus and minus handlers below step from
    // the stored quantity.
    if (productFromCart != null) {
      holder.count.setText(String.valueOf(productFromCart.getProductCount()));
      product.setProductCount(productFromCart.getProductCount());
    }


    // Handlers capture this bind's position and product. notifyItemChanged rebinds the row on the
    // next layout pass. By then saveCart's apply has already updated the in-memory preferences, so
    // the rebind reads the new count.
    holder.addButton.setOnClickListener(view -> {
      holder.addButton.setVisibility(View.GONE);
      holder.plusMinus.setVisibility(View.VISIBLE);
      product.setProductCount(1);
      notifyItemChanged(position, product);
      HashMap<String, Product> currentCart = loadCart("BK");
      if (currentCart == null) {
        currentCart = new HashMap<>();
        // The whole Product, count included, is stored as the cart value under the key built from
        // product id and service id.
        currentCart.put(product.getProductId() + product.getServiceId(), product);
        saveCart(currentCart, "BK");
      } else {
        currentCart.put(product.getProductId() + product.getServiceId(), product);
        saveCart(currentCart, "BK");
      }

      // The broadcast carries no extras, so receivers must load the cart themselves.
      Intent intent = new Intent("custom-message");
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    });
    // Copies the row's product into a CatalogueModel passed as the "catalogueModel" extra. The
    // prices are parsed again here, and a non-empty daily delivery value must be an integer
    // string.
    holder.productDetails.setOnClickListener(view -> {
      Intent in = new Intent(context, ViewDetailsCatalogueActivity.class);
      CatalogueModel catalogueModel = new CatalogueModel();
      catalogueModel.setCatalogueId(product.getProductId());
      catalogueModel.setCatalogueImage(product.getImageId());
      catalogueModel.setProductPrice(Double.parseDouble(product.getActualPrice()));
      catalogueModel.setOfferPrice(Double.parseDouble(product.getOfferPrice()));
      catalogueModel.setCatalogueText(product.getDesc());
      if(!TextUtils.isEmpty(product.getDailyDelivery())){
        catalogueModel.setDeliveryCharge(Integer.parseInt(product.getDailyDelivery()));
      }
      catalogueModel.setName(product.getName());
      in.putExtra("catalogueModel", catalogueModel);
      context.startActivity(in);
    });
    holder.plus.setOnClickListener(view -> {

      product.setProductCount(product.getProductCount() + 1);
      notifyItemChanged(position, product);
      HashMap<String, Product> currentCart = loadCart("BK");
      System.out.println("menumenumenumenu" + currentCart);
      // A cart cleared on another screen meanwhile starts a new map, as add does.
      if (currentCart == null) {
        currentCart = new HashMap<>();
      }
      currentCart.put(product.getProductId() + product.getServiceId(), product);
      saveCart(currentCart, "BK");

      Intent intent = new Intent("custom-message");
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    });
    holder.minus.setOnClickListener(view -> {
      // At zero the row goes back to the Add button; above zero the count drops by one. Going from
      // 1 to 0 leaves the counter showing until the rebind reads the saved count 0 and shows Add.
      if (product.getProductCount() == 0) {
        holder.addButton.setVisibility(View.VISIBLE);
        holder.plusMinus.setVisibility(View.GONE);
        product.setProductCount(0);
      } else {
        product.setProductCount(product.getProductCount() - 1);
      }
      notifyItemChanged(position, product);
      HashMap<String, Product> currentCart = loadCart("BK");
      if (currentCart == null) {
        currentCart = new HashMap<>();
      }
      // The entry is saved even at count 0 rather than removed, so the cart can hold zero-count
      // products.
      currentCart.put(product.getProductId() + product.getServiceId(), product);
      saveCart(currentCart, "BK");
      Intent intent = new Intent("custom-message");

      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    });
  }

  @Override
  public ClientMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates online_menu_row_list without attaching it to the parent; the holder's constructor
    // binds its views.
    rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_menu_row_list, parent, false);
    return new ClientMenuViewHolder(rowView);

  }

  public OnlineMenuListAdapter() {
  }

  @Override
  public int getItemCount() {
    return products.size();
  }

  /**
   * Serializes the whole map with Gson into the private "MyPrefs" file under the given key. apply
   * updates memory at once and writes to disk later.
   */
  public void saveCart(HashMap<String, Product> cart, String key) {
    SharedPreferences pref = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE); // 0 - for private mode
    SharedPreferences.Editor editor = pref.edit();
    editor.putString(key, new Gson().toJson(cart));
    editor.apply();
  }

  public HashMap<String, Product> loadCart(String key) {
    SharedPreferences pref = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE); // 0 - for private mode
    // An absent key gives null json, for which Gson returns null; every caller here treats a null
    // cart as empty.
    String json = pref.getString(key, null);
    // The TypeToken keeps the generic type, so values come back as Product objects rather than
    // plain maps.
    Type type = new TypeToken<HashMap<String, Product>>() {
    }.getType();

    return new Gson().fromJson(json, type);
  }

  public class ClientMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.img_product)
    ImageView productImg;
    @BindView(R.id.txt_service)
    TextView productName;
    @BindView(R.id.txt_product_code)
    TextView productCode;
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

    public ClientMenuViewHolder(View itemView) {
      super(itemView);
      // Assigns the @BindView fields through
      // OnlineMenuListAdapter$ClientMenuViewHolder_ViewBinding.
      ButterKnife.bind(this, itemView);
    }
  }

  private class ProductFilter extends Filter {
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      System.out.println("constraint" + constraint);
      FilterResults filterResults = new FilterResults();
      // Always filters from the full list, so narrowing the query and then widening it brings rows
      // back. The shown list is left alone here, off the main thread; publishResults swaps it.
      List<Product> products = allProducts;
      if (constraint != null && constraint.length() != 0) {
        ArrayList<Product> fRecords = new ArrayList<>();
        for (Product pp : products) {
          System.out.println("sssssssssssssssss" + pp.toString());
          // Matching ignores case and surrounding spaces: the query " paan " becomes "PAAN" and
          // matches the name "Mint Paan", uppercased to "MINT PAAN". Every product name must be
          // non-null.
          if ((pp.getName().toUpperCase().trim().contains(constraint.toString().toUpperCase().trim())) || (pp.getName().contains(constraint.toString().toUpperCase().trim()))) {
            fRecords.add(pp);
          }
        }
        System.out.println("fRecords" + fRecords);
        filterResults.values = fRecords;
        filterResults.count = fRecords.size();
      } else {
        // An empty or null query brings back the full list.
        filterResults.values = products;
        filterResults.count = products.size();
        System.out.println("noteList" + products.size());
      }
      return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Runs on the main thread. products now points to the result list, and the whole list is
      // redrawn.
      products = (ArrayList<Product>) results.values;
      notifyDataSetChanged();
    }
  }
}

/*
 * Shows a list of catalogue entries in a RecyclerView with three row kinds: product, ad and
 * empty-catalogue. getItemViewType picks the kind from each entry's catalogueText,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills product
 * rows and wires taps on product and empty-catalogue rows. The constructor keeps the caller's list
 * itself, so size and contents are read live and the caller must notify the adapter after changing
 * it. Taps start other screens through the stored context.
 */
package com.telnovo.paanhut.catalogue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.dashboard.DashboardActivity;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.product.ShowFullImagesActivity;
import com.telnovo.paanhut.util.ImageModel;

import timber.log.Timber;

import java.util.List;

public class CatalogueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CatalogueModel> catalogueList;
    /**
     * Used to inflate layouts, load images, read resources and start activities; the product-row
     * click path also casts it to Activity.
     */
    private Context context;
    /**
     * Row kind codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; 0 is also the result for any unrecognised catalogueText.
     */
    int viewTypeProduct = 0;
    int viewTypeNativeAd = 1;
    int viewTypeNoProduct = 2;
    private String label;

    public CatalogueListAdapter(List<CatalogueModel> catalogueList, Context context) {
        this.catalogueList = catalogueList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This product row layout, inflated against the parent's context, is the view used for any
        // type other than the two handled below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalogue_row_list, parent, false);
        if (viewType == viewTypeNativeAd) {
            view = LayoutInflater.from(this.context).inflate(R.layout.native_ad_item,
                    parent, false);
            return new NativeAdHolder(view);
        } else if (viewType == viewTypeNoProduct) {
            view = LayoutInflater.from(context).inflate(R.layout.no_product_item, parent, false);
            return new NoProductHolder(view);
        } else
            return new CatalogueViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return catalogueList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The row kind is worked out again from the entry's catalogueText, which matches the
        // holder type RecyclerView created for this position.
        if (getItemViewType(position) == viewTypeProduct) {
            final CatalogueModel catalogueModel = catalogueList.get(position);
            final CatalogueViewHolder holder = (CatalogueViewHolder) viewHolder;
            holder.name.setText(catalogueModel.getName());
            holder.productCode.setText(catalogueModel.getProductCode());
            // Holders are recycled, so visibility and the strike-through flag are reset first;
            // otherwise a row that once showed a discount would keep a struck or hidden price.
            holder.price.setVisibility(View.VISIBLE);
            holder.offerPrice.setVisibility(View.VISIBLE);
            holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            Timber.d("catalogueModel.getCurrency%S", catalogueModel.getCurrency());
            // Falls back to a string resource when the entry has no currency.
            String currency = context.getResources().getString(R.string.rs);
            if (catalogueModel.getCurrency() != null) {
                currency = catalogueModel.getCurrency();
            }
            // Prices of 1 or less count as unset and show no text.
            if (catalogueModel.getProductPrice() > 1) {
                // %,.2f adds grouping separators and two decimals in the default locale, so 1234.5
                // becomes 1,234.50.
                holder.price.setText(currency + " " + String.format("%,.2f", catalogueModel.getProductPrice()));
            } else {
                holder.price.setText("");
            }
            if (catalogueModel.getOfferPrice() > 1) {
                // Worked cases with an offer above 1: price 120 and offer 99 show 120.00 struck
                // through plus 99.00 as the offer; price 99 and offer 99 show 99.00 and hide the
                // offer view; price 0 and offer 50 show 50.00 in the price view and hide the offer
                // view.
                if (catalogueModel.getProductPrice() > catalogueModel.getOfferPrice()) {
                    holder.price.setText(currency + " " + String.format("%,.2f", catalogueModel.getProductPrice()));
                    holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.offerPrice.setText(currency + " " + String.format("%,.2f", catalogueModel.getOfferPrice()));
                } else if (catalogueModel.getOfferPrice() == catalogueModel.getProductPrice()) {
                    Timber.d("Offer equals Price");
                    holder.price.setText(currency + " " + String.format("%,.2f", catalogueModel.getProductPrice()));
                    holder.offerPrice.setVisibility(View.GONE);
                } else if (catalogueModel.getProductPrice() < catalogueModel.getOfferPrice()) {
                    Timber.d("Only Offer Price");
                    holder.price.setText(currency + " " + String.format("%,.2f", catalogueModel.getOfferPrice()));
                    holder.offerPrice.setVisibility(View.GONE);
                }
            } else {
                // With no offer, the offer view stays visible but empty, while the price view
                // keeps the text set by the check above.
                holder.offerPrice.setText("");
            }
            // Glide loads the image URL asynchronously into the row's image view.
            Glide.with(context)
                    .load(catalogueModel.getCatalogueImage())
                    .into(holder.attachmentImage);
            // This cast requires context to be an Activity. The model travels to the details
            // screen as a Parcelable extra.
            // On the dashboard, ProductListFragment handles the tap.
            if (!(context instanceof DashboardActivity)) holder.linearLayoutContent.setOnClickListener((v) -> {
                Intent intent = new Intent(context, ViewDetailsCatalogueActivity.class);
                intent.putExtra("catalogueModel", catalogueModel);
                ((Activity) context).overridePendingTransition(R.animator.lefttorigthin, R.animator.lefttorightout);
                context.startActivity(intent);
            });
            // Tapping the image opens a full-screen view and passes the URL twice: inside an
            // ImageModel named after the entry's serviceName, and as a plain url extra.
            holder.attachmentImage.setOnClickListener((v) -> {
                ImageModel imageModel = new ImageModel();
                imageModel.setImageUrl(catalogueModel.getCatalogueImage());
                imageModel.setName(catalogueModel.getServiceName());
                Intent intent = new Intent(context, ShowFullImagesActivity.class);
                intent.putExtra("imageModel", imageModel);
                intent.putExtra("url", catalogueModel.getCatalogueImage());
                context.startActivity(intent);
            });
        } else if (getItemViewType(position) == viewTypeNoProduct) {
            CatalogueModel catalogueModel = catalogueList.get(position);
            final NoProductHolder holder = (NoProductHolder) viewHolder;
            // Empty-catalogue rows only wire their buttons: yes opens BusinessHomeActivity and
            // home opens MainActivity, both through plain intents from the stored context.
            holder.yes.setOnClickListener((v) -> {
                Intent intent = new Intent(context, BusinessHomeActivity.class);
                context.startActivity(intent);
            });
            holder.home.setOnClickListener((v) -> {
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // equalsIgnoreCase is called on the literal, so a null catalogueText gives a product row;
        // NoProduct is checked before NATIVE.
        if ("NoProduct".equalsIgnoreCase(catalogueList.get(position).getCatalogueText())) {
            return viewTypeNoProduct;
        }
        if ("NATIVE".equalsIgnoreCase(catalogueList.get(position).getCatalogueText())) {
            return viewTypeNativeAd;
        }
        return viewTypeProduct;
    }


    /**
     * Product row holder whose six views are filled by its ViewBinding class when ButterKnife.bind
     * runs in the constructor.
     */
    static class CatalogueViewHolder extends RecyclerView.ViewHolder {

        ImageView attachmentImage;
        TextView productCode;
        TextView name;
        TextView price;
        TextView offerPrice;
        LinearLayout linearLayoutContent;

        public CatalogueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the empty-catalogue row; itemView is the view passed to super, so binding
     * itemView binds v.
     */
    static class NoProductHolder extends RecyclerView.ViewHolder {

        Button home;
        Button yes;

        private NoProductHolder(View v) {
            super(v);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Ad row holder, bound to the views of native_ad_item.
     */
    static class NativeAdHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        TextView title;
        TextView description;
        Button button;

        private NativeAdHolder(View v) {
            super(v);
            ButterKnife.bind(this, itemView);
        }
    }
}

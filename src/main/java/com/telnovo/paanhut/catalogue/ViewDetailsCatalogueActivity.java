/*
 * Fills a read-only product page from the model passed in the intent. Prices and the delivery
 * charge are shown in the entry's currency or the app default, and views whose data is missing are
 * hidden, so partly filled models from other screens still render.
 */
package com.telnovo.paanhut.catalogue;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;

/**
 * One catalogue product's details for customers, from the Parcelable "catalogueModel" extra:
 * image, name, product code, prices, delivery charge and description. Started by
 * CatalogueListAdapter and by the online product rows (which fill only id, image, name, text,
 * prices and, when known, the delivery charge).
 */
public class ViewDetailsCatalogueActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details_catalogue);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Product Details");

        // Read without a null check; every field below comes from this object.
        CatalogueModel catalogueModel = getIntent().getParcelableExtra("catalogueModel");

        ImageView image = (ImageView) findViewById(R.id.img_catalogue);
        TextView name = (TextView) findViewById(R.id.txt_name);
        TextView productCode = (TextView) findViewById(R.id.txt_product_code);
        TextView price = (TextView) findViewById(R.id.txt_product_price);
        TextView offerPrice = (TextView) findViewById(R.id.txt_product_discount_price);
        TextView deliveryCharge = (TextView) findViewById(R.id.txt_delivery_charge);
        TextView catalogueText = (TextView) findViewById(R.id.txt_catalogue_text);

        // A model without a shop name gets no subtitle.
        if (!TextUtils.isEmpty(catalogueModel.getServiceName())) {
            getSupportActionBar().setSubtitle(catalogueModel.getServiceName());
        }
        name.setText(catalogueModel.getName());
        // Unlike the seller screen, the code is shown without a label.
        if (TextUtils.isEmpty(catalogueModel.getProductCode())) {
            productCode.setVisibility(View.GONE);
        } else {
            productCode.setText(catalogueModel.getProductCode());
        }
        catalogueText.setText(catalogueModel.getCatalogueText());
        Glide.with(this).load(catalogueModel.getCatalogueImage()).into(image);

        // The item's own currency when it has one, else the R.string.rs symbol.
        String currency = getResources().getString(R.string.rs);
        if (catalogueModel.getCurrency() != null) {
            currency = catalogueModel.getCurrency();
        }
        double mrp = catalogueModel.getProductPrice();
        double offer = catalogueModel.getOfferPrice();
        // Same rule as the seller screen: the offer counts only above 0 and below the price.
        // Otherwise one price shows: price 100 with offer 0 shows 100.00, with offer 120 shows
        // 120.00.
        if (offer > 0 && offer < mrp) {
            // Discount: 500 against 450 shows 500 struck through and 450 as the price to pay.
            price.setText(currency + " " + String.format("%,.2f", mrp));
            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            offerPrice.setText(currency + " " + String.format("%,.2f", offer));
        } else {
            // No discount: one price, the offer when it is above the MRP.
            price.setText(currency + " " + String.format("%,.2f", offer > mrp ? offer : mrp));
            offerPrice.setVisibility(View.GONE);
        }

        // A charge of 0 hides the line; the charge is appended as it is, without the two-decimal
        // format the prices use.
        if (catalogueModel.getDeliveryCharge() > 0) {
            deliveryCharge.setText("Delivery Charge : " + currency + " " + catalogueModel.getDeliveryCharge());
        } else {
            deliveryCharge.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

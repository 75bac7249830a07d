/*
 * Shows one product from the intent to its seller and lets the seller delete it after a
 * confirmation. onCreate fills the views from catalogueModel and wires Delete to confirmDelete,
 * which builds a yes/no dialog and, on yes, issues the delete by catalogueId and finishes. The
 * model field is set once in onCreate and shared by both methods.
 */
package com.telnovo.paanhut.catalogue;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.DatabaseWriter;

/**
 * The seller's view of one catalogue product, from the Parcelable "catalogueModel" extra, with a
 * Delete that removes it through DatabaseWriter.deleteCatalogue. "serviceOnline" is the shop's
 * online mode: only an online shop ("Y") shows whether the product is sold online.
 */
public class DetailsCatalogueActivity extends BaseActivity {

    /**
     * Set in onCreate before any button can call confirmDelete, which reads its name and
     * catalogueId.
     */
    CatalogueModel catalogueModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_catalogue_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Product Details");

        catalogueModel = getIntent().getParcelableExtra("catalogueModel");
        // A missing extra gives null, which the online check below treats as not online.
        String serviceOnline = getIntent().getStringExtra("serviceOnline");

        // A missing or empty shop name leaves the toolbar without a subtitle.
        if (!TextUtils.isEmpty(catalogueModel.getServiceName())) {
            getSupportActionBar().setSubtitle(catalogueModel.getServiceName());
        }

        ImageView image = (ImageView) findViewById(R.id.details_image);
        TextView name = (TextView) findViewById(R.id.details_name);
        TextView productCode = (TextView) findViewById(R.id.details_code);
        TextView price = (TextView) findViewById(R.id.details_price);
        TextView offerPrice = (TextView) findViewById(R.id.details_offer_price);
        TextView catalogueText = (TextView) findViewById(R.id.details_text);
        TextView productType = (TextView) findViewById(R.id.details_type);
        TextView status = (TextView) findViewById(R.id.details_status);
        TextView online = (TextView) findViewById(R.id.details_online);

        // Glide fetches the stored image URL into the view in the background.
        Glide.with(this).load(catalogueModel.getCatalogueImage()).into(image);
        name.setText(catalogueModel.getName());
        // An empty or null code hides the line instead of showing a bare "Code : ".
        if (TextUtils.isEmpty(catalogueModel.getProductCode())) {
            productCode.setVisibility(View.GONE);
        } else {
            productCode.setText("Code : " + catalogueModel.getProductCode());
        }

        // Uses the R.string.rs symbol unless the entry stores its own currency.
        String currency = getResources().getString(R.string.rs);
        if (catalogueModel.getCurrency() != null) {
            currency = catalogueModel.getCurrency();
        }
        double mrp = catalogueModel.getProductPrice();
        double offer = catalogueModel.getOfferPrice();
        // The price is always shown, with grouping and two decimals: 1500 becomes "1,500.00" after
        // the currency.
        price.setText(currency + " " + String.format("%,.2f", mrp));
        // An offer counts only when it is above 0 and below the price: price 100 with offer 80
        // shows both, while an offer of 100, 120 or 0 hides the offer line and leaves the price
        // plain.
        if (offer > 0 && offer < mrp) {
            // A discount shows the price struck through next to the offer price.
            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            offerPrice.setText(currency + " " + String.format("%,.2f", offer));
        } else {
            offerPrice.setVisibility(View.GONE);
        }

        catalogueText.setText(catalogueModel.getCatalogueText());
        // A null type shows an empty value.
        productType.setText("Type : " + (catalogueModel.getProductType() == null ? "" : catalogueModel.getProductType()));
        // Any status other than "A" in any case, null included, reads as Inactive.
        status.setText("Status : " + ("A".equalsIgnoreCase(catalogueModel.getStatus()) ? "Active" : "Inactive"));
        // The line appears only when serviceOnline is "Y" in any case; the product's own flag then
        // shows as Yes or No.
        if ("Y".equalsIgnoreCase(serviceOnline)) {
            online.setText("Sold online : " + ("Y".equalsIgnoreCase(catalogueModel.getOnline()) ? "Yes" : "No"));
        } else {
            online.setVisibility(View.GONE);
        }

        Button deleteButton = (Button) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete();
            }
        });
    }

    /**
     * Asks before deleting; Yes removes the product and closes this screen.
     */
    private void confirmDelete() {
        // A plain Dialog over the shared dialog_layout, whose message, yes and no views are found
        // by id.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_layout);
        TextView message = (TextView) dialog.findViewById(R.id.textDialogYesNoMessage);
        message.setText("Delete " + catalogueModel.getName() + " from your catalogue?");
        Button yesButton = (Button) dialog.findViewById(R.id.btnDialogYes);
        Button noButton = (Button) dialog.findViewById(R.id.btnDialogNo);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete is only issued; the toast and finish follow without waiting for its
                // result.
                new DatabaseWriter().deleteCatalogue(catalogueModel.getCatalogueId());
                dialog.dismiss();
                BaseActivity.showCustomToast(DetailsCatalogueActivity.this, "Product Deleted");
                // Closes the details screen so the deleted product cannot be acted on again here.
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No leaves the product and the screen as they were.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as Back and returns to the calling screen.
        onBackPressed();
        return true;
    }
}

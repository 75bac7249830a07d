/*
 * onCreate reads a parcelled Service from the intent and fills the layout's views in one pass.
 * Optional fields go through showDetail, which hides any view whose text is empty. joinAddress
 * first builds the multi-line address passed to it. The picture is the only thing fetched
 * remotely, and Glide loads it.
 */
package com.telnovo.paanhut.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.seller.Service;

/**
 * Shows the details of the shop passed in the "service" extra: picture, name, description,
 * address, timings and contacts.
 */
public class ServiceDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The screen requires this extra and has no fallback: without it, service is null when the
        // next line reads it.
        Service service = getIntent().getParcelableExtra("service");
        setTitle(service.getServiceName());

        ImageView serviceImage = (ImageView) findViewById(R.id.service_image_view);
        // imageId goes straight to Glide as the image source. When it is empty, the whole image
        // view is hidden instead of being left blank.
        if (!TextUtils.isEmpty(service.getImageId())) {
            Glide.with(this).load(service.getImageId()).into(serviceImage);
        } else {
            serviceImage.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.txt_service_name)).setText(service.getServiceName());
        ((RatingBar) findViewById(R.id.rating_bar)).setRating(service.getAvgRating());
        showDetail(R.id.txt_service_for, service.getServiceFor());
        showDetail(R.id.txt_service_desc, service.getServiceDesc());
        showDetail(R.id.txt_address, joinAddress(service));
        // The timing shows whenever the open time is set, for example "Open: 10:00 - 22:00". The
        // close time is not checked.
        showDetail(R.id.txt_timing, TextUtils.isEmpty(service.getShopOpenTime()) ? null
                : "Open: " + service.getShopOpenTime() + " - " + service.getShopCloseTime());
        // Each label is added only when its value exists. An empty value yields null, and
        // showDetail then hides that view.
        showDetail(R.id.txt_mobile, TextUtils.isEmpty(service.getMobile()) ? null : "Mobile: " + service.getMobile());
        showDetail(R.id.txt_whatsapp, TextUtils.isEmpty(service.getWhatsAppNo()) ? null : "WhatsApp: " + service.getWhatsAppNo());
        showDetail(R.id.txt_email, TextUtils.isEmpty(service.getEmail()) ? null : "E-mail: " + service.getEmail());
        // The website is shown as stored, with no label in front of it.
        showDetail(R.id.txt_website, service.getWebsite());
    }

    /**
     * Shop number, address, city and pin code, each on its own line, skipping the empty ones.
     */
    private String joinAddress(Service service) {
        StringBuilder address = new StringBuilder();
        // The parts keep a fixed order. For example, shop "12", an empty address, city "Northtown"
        // and pin "100001" give "12\nNorthtown\n100001". If every part is empty the result is "",
        // and the address view is hidden.
        for (String part : new String[]{service.getShopNo(), service.getAddress(), service.getCity(), service.getPinCode()}) {
            if (!TextUtils.isEmpty(part)) {
                // A break goes only between two kept parts, so the text never starts or ends with
                // a newline.
                if (address.length() > 0) {
                    address.append("\n");
                }
                address.append(part);
            }
        }
        return address.toString();
    }

    /**
     * Sets the text of the view, or hides the view when there is nothing to show.
     */
    private void showDetail(int viewId, String text) {
        TextView textView = (TextView) findViewById(viewId);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            // The view is never made visible again here. That works because onCreate calls this
            // once per view on the freshly inflated layout.
            textView.setText(text);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

/*
 * Runs one store purchase for a shop's own-app plan and records the result. onCreate reads the
 * order and product code from the launching intent, then connects to the billing service. A
 * successful connection starts the purchase flow, whose result comes back to onPurchasesUpdated.
 * That callback either hands the matching purchase to savePaidOrder or ends in showFailure. Both
 * paths reveal the same result layout, with a different icon, colour and text, and onDestroy
 * closes the connection kept in billingClient.
 */
package com.telnovo.paanhut.InApp;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.paytm.OrderPlacer;

import java.util.List;

/**
 * Pays a plan for the shop's own app (the "order" built by OwnAppPaymentOptionActivity) by in-app
 * billing of the plan's "productCode". Only a purchase of that product saves the order
 * (OWN_APP_ORDER, OrderPlacer.saveAppOrder) with the store's order id and purchase JSON in
 * inAppOrderId and inAppResponse; any other answer shows the failure and saves nothing.
 */
public class OwnAppBillingActivity extends BaseActivity implements PurchasesUpdatedListener {
    TextView lblStatus;
    AVLoadingIndicatorView loader;
    ImageView iconStatus;
    TextView statusMessage;
    TextView responseTitle;
    LinearLayout layoutOrderPlaced;

    /**
     * Both order and productCode come from the launching intent's extras ("order" and
     * "productCode") and are read without checks, so the caller must always pass both.
     */
    Order order;
    String productCode;
    /**
     * Opened in onCreate and closed in onDestroy; this screen is its purchases listener, so every
     * purchase result comes to onPurchasesUpdated.
     */
    BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.own_app_pay_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }
        // Must follow setContentView, because it looks the toolbar up in this layout;
        // getSupportActionBar on the next line relies on the toolbar having been set.
        setupToolbar();
        getSupportActionBar().setTitle("In-App Payment");

        lblStatus = (TextView) findViewById(R.id.lbl_status);
        loader = (AVLoadingIndicatorView) findViewById(R.id.loader);
        iconStatus = (ImageView) findViewById(R.id.icon_status);
        statusMessage = (TextView) findViewById(R.id.status_message);
        responseTitle = (TextView) findViewById(R.id.title_status);
        layoutOrderPlaced = (LinearLayout) findViewById(R.id.layout_order_placed);
        Button homeButton = (Button) findViewById(R.id.btn_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OwnAppBillingActivity.this, PannHutHomeActivity.class));
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        order = extras.getParcelable("order");
        productCode = extras.getString("productCode");

        lblStatus.setText("Connecting to the store…");
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        // The connection is made asynchronously; nothing is bought until onBillingSetupFinished
        // reports OK, and any other code shows the failure view.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    startPurchase();
                } else {
                    showFailure("In-app billing is not available.");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A drop of the store connection replaces the screen with the failure view,
                // whenever it happens.
                showFailure("The store connection was lost. The payment was not made.");
            }
        });
    }

    private void startPurchase() {
        lblStatus.setText("Opening the payment…");
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(productCode)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // The outcome arrives at onPurchasesUpdated.
        billingClient.launchBillingFlow(this, params);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A cancelled or failed flow arrives with another response code or with no list, and falls
        // straight through to the failure view.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Only a purchase of this plan counts: a list holding just "x" while productCode
                // is "y" ends in the failure view. The return stops at the first match, so the
                // order is saved at most once per callback.
                if (productCode.equals(purchase.getSku())) {
                    savePaidOrder(purchase);
                    return;
                }
            }
        }
        showFailure("The payment was not made.");
    }

    private void savePaidOrder(Purchase purchase) {
        lblStatus.setText(R.string.msg_verifying_status);
        // Filled in before saveAppOrder, so the saved record carries the store's order id and the
        // purchase JSON.
        order.setInAppOrderId(purchase.getOrderId());
        order.setInAppResponse(purchase.getOriginalJson());
        OrderPlacer orderPlacer = new OrderPlacer();
        // The number returned here is shown to the user in the success message below.
        String appOrderNo = orderPlacer.saveAppOrder(order);

        loader.setVisibility(View.GONE);
        lblStatus.setVisibility(View.GONE);
        iconStatus.setImageResource(R.drawable.ic_success);
        iconStatus.setColorFilter(ContextCompat.getColor(this, R.color.colorGreen));
        responseTitle.setText(R.string.thank_you);
        statusMessage.setText("Payment received. Your order No. " + appOrderNo + " placed successfully!");
        layoutOrderPlaced.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors the success view: the same views are hidden and shown, but with the failure icon,
     * colour and title.
     */
    private void showFailure(String message) {
        loader.setVisibility(View.GONE);
        lblStatus.setVisibility(View.GONE);
        iconStatus.setImageResource(R.drawable.active_dot);
        iconStatus.setColorFilter(ContextCompat.getColor(this, R.color.btn_remove_item));
        responseTitle.setText(R.string.order_failed);
        statusMessage.setText(message);
        layoutOrderPlaced.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Releases the store connection when the screen goes away.
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back key.
        onBackPressed();
        return true;
    }
}

/*
 * Pays a plan for the shop's own app through Paytm, in three asynchronous steps on one screen.
 * requestPayment builds the Paytm parameter map from the order and fetches a checksum in the
 * background. Once the checksum arrives, startPayment hands the map to the Paytm service. The
 * transaction callback then either saves the paid order or calls showFailure. Both outcomes end by
 * showing the same result panel with its home button, and each step first writes its progress into
 * lblStatus.
 */
package com.telnovo.paanhut.payment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.paytm.ChecksumTask;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.paytm.OrderPlacer;

import java.util.HashMap;

/**
 * Pays a plan for the shop's own app (the "order" built by OwnAppPaymentOptionActivity) through
 * Paytm: fetches the checksum, runs the Paytm transaction and only when Paytm answers TXN_SUCCESS
 * saves the order (OWN_APP_ORDER, OrderPlacer.saveAppOrder) and shows it as placed. Any other
 * answer shows the failure and saves nothing.
 */
public class OwnAppPayTMActivity extends BaseActivity {
    TextView lblStatus;
    AVLoadingIndicatorView loader;
    ImageView iconStatus;
    TextView statusMessage;
    TextView responseTitle;
    LinearLayout layoutOrderPlaced;

    /**
     * Read from the extras in onCreate. It must be set before requestPayment, which takes the
     * order id, the user's email and the amount from it.
     */
    Order order;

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
        setupToolbar();
        getSupportActionBar().setTitle("Pay with PayTm");

        lblStatus = (TextView) findViewById(R.id.lbl_status);
        loader = (AVLoadingIndicatorView) findViewById(R.id.loader);
        iconStatus = (ImageView) findViewById(R.id.icon_status);
        statusMessage = (TextView) findViewById(R.id.status_message);
        responseTitle = (TextView) findViewById(R.id.title_status);
        layoutOrderPlaced = (LinearLayout) findViewById(R.id.layout_order_placed);
        // Home opens the home screen and finishes this one. It is the only way out shown on the
        // result panel.
        Button homeButton = (Button) findViewById(R.id.btn_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OwnAppPayTMActivity.this, PannHutHomeActivity.class));
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        order = extras.getParcelable("order");

        // Payment starts as soon as the screen opens, after the views are found, because every
        // callback writes into them.
        requestPayment();
    }

    private void requestPayment() {
        lblStatus.setText(R.string.msg_fetching_checksum);
        // Final so that the checksum callback can add CHECKSUMHASH to the same map that is later
        // handed to Paytm.
        final HashMap<String, String> params = new HashMap<>();
        params.put("MID", "YOUR_PAYTM_MID");
        params.put("ORDER_ID", order.getOrderId());
        // The customer id sent to Paytm is the user's email.
        params.put("CUST_ID", order.getUserEmail());
        params.put("INDUSTRY_TYPE_ID", "Retail");
        params.put("CHANNEL_ID", "WAP");
        // The amount goes out exactly as the order stores it, as text.
        params.put("TXN_AMOUNT", order.getOrderAmount());
        params.put("WEBSITE", "DEFAULT");
        params.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + order.getOrderId());
        // The checksum comes from the merchant server off the main thread; the payment starts
        // when it is back, and without one it does not start.
        new ChecksumTask() {
            @Override
            protected void onPostExecute(String checksum) {
                // The user may leave before the checksum returns. In that case neither the views
                // are touched nor the payment started.
                if (isFinishing()) {
                    return;
                }
                // A null checksum fails the order with the generic message, since showFailure
                // treats null as "no message".
                if (checksum == null) {
                    showFailure(null);
                    return;
                }
                params.put("CHECKSUMHASH", checksum);
                startPayment(params);
            }
        }.execute(order.getOrderId(), order.getUserEmail(), order.getOrderAmount());
    }

    private void startPayment(HashMap<String, String> params) {
        lblStatus.setText(R.string.msg_redirecting_to_paytm);
        // The production service talks to the live Paytm gateway.
        PaytmPGService service = PaytmPGService.getProductionService();
        service.initialize(new PaytmOrder(params), null);
        service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                // Only the status "TXN_SUCCESS" saves the order. Any other status, pending
                // included, shows Paytm's RESPMSG as the failure text.
                if ("TXN_SUCCESS".equals(bundle.getString("STATUS"))) {
                    savePaidOrder();
                } else {
                    showFailure(bundle.getString("RESPMSG"));
                }
            }

            @Override
            public void networkNotAvailable() {
                showFailure("No network connection. The payment was not made.");
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                showFailure(inErrorMessage);
            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                showFailure(inErrorMessage);
            }

            @Override
            public void onErrorLoadingWebPage(int errorCode, String inErrorMessage, String inFailingUrl) {
                showFailure(inErrorMessage);
            }

            @Override
            public void onBackPressedCancelTransaction() {
                // Backing out of the Paytm page and an explicit cancel give the same message.
                // Nothing is saved in either case.
                showFailure("The payment was cancelled.");
            }

            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle bundle) {
                showFailure("The payment was cancelled.");
            }
        });
    }

    private void savePaidOrder() {
        lblStatus.setText(R.string.msg_verifying_status);
        OrderPlacer orderPlacer = new OrderPlacer();
        // The number returned by saveAppOrder is the one shown to the user as the order number.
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
     * Hides the loader and status line and shows the red failure state. A null or empty message
     * falls back to the generic order-failed string.
     */
    private void showFailure(String message) {
        loader.setVisibility(View.GONE);
        lblStatus.setVisibility(View.GONE);
        iconStatus.setImageResource(R.drawable.active_dot);
        iconStatus.setColorFilter(ContextCompat.getColor(this, R.color.btn_remove_item));
        responseTitle.setText(R.string.order_failed);
        if (TextUtils.isEmpty(message)) {
            statusMessage.setText(R.string.msg_order_placed_failed);
        } else {
            statusMessage.setText(message);
        }
        layoutOrderPlaced.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

/*
 * Runs checkout for the cart saved in shared preferences. onCreate reads the address, order and
 * notification map from the intent. placeOrdersAndPay then splits the cart by shop, saves one
 * order per shop through OrderPlacer and asks for a single payment covering them all.
 * requestPayment gets a checksum with ChecksumTask, and startPayment hands the signed parameters
 * to the Paytm SDK. Every failure path calls cancelPlacedOrders on the saved ids. Success clears
 * the cart, redeems the coupon, broadcasts and sends an SMS.
 */
package com.telnovo.paanhut.paytm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.address.AddressModel;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.coupon.CouponManager;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.online.Product;
import com.telnovo.paanhut.payment.EmptyCartActivity;
import com.telnovo.paanhut.seller.Service;
import timber.log.Timber;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTMActivity extends BaseActivity {
    /**
     * These view fields are filled by PayTMActivity_ViewBinding during ButterKnife.bind, so they
     * are null before that call in onCreate.
     */
    TextView lblStatus;
    AVLoadingIndicatorView loader;
    ImageView iconStatus;
    TextView statusMessage;
    TextView responseTitle;
    Button btnWhatsApp;
    LinearLayout layoutOrderPlaced;
    Order order;
    AddressModel address;
    /**
     * Sum of the per-shop amounts after the coupon deduction. It is sent as TXN_AMOUNT and in the
     * SMS.
     */
    float totalAmount = 0;
    /**
     * Holds every cart item. serviceItems below is reused as the item list for the shop currently
     * being saved.
     */
    List<CartItem> cartItems = new ArrayList<>();
    List<CartItem> serviceItems = new ArrayList<>();
    /**
     * Order numbers of all shops joined by underscores. It is used as the payment ORDER_ID and in
     * the WhatsApp text.
     */
    String orderNumber;
    String mobileNo;
    Map<String, String> orderParams;
    /**
     * Firebase ids of every order saved in this checkout, so a failed payment can mark all of
     * them.
     */
    List<String> placedOrderIds = new ArrayList<>();


    /**
     * Returns true when the PackageManager knows the package; NameNotFoundException means it is
     * not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Called on TXN_SUCCESS. The label text set here is hidden at once by showOrderResult.
     */
    private void showVerifiedSuccess(String orderId) {
        setStatusText(R.string.msg_verifying_status);
        showOrderResult(true, orderId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_tm);
        // On Lollipop and later, the window draws system bar backgrounds and uses the toolbar
        // drawable as its background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }
        ButterKnife.bind(this);

        setupToolbar();
        getSupportActionBar().setTitle(getString(R.string.order_placed));

        // The "Data" bundle is optional; without it, serviceDetail is null.
        Bundle bundle = getIntent().getBundleExtra("Data");
        final Button open = (Button) findViewById(R.id.btn_whatsAppCall);
        Service serviceDetail = bundle != null ? bundle.getParcelable("service") : null;
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry "address" and "order" extras, because checkout and
        // showOrderResult use them directly.
        address = extras.getParcelable("address");
        order = extras.getParcelable("order");
        String summary = getIntent().getStringExtra("summary");
        mobileNo = getIntent().getStringExtra("mobileNo");
        String modeOfPayment = getIntent().getStringExtra("modeOfPayment");
        String slotDate = getIntent().getStringExtra("slotDate");
        String deliveryCharges = getIntent().getStringExtra("deliveryCharges");
        String serviceId = getIntent().getStringExtra("serviceId");
        // The "list" extra holds a list whose first element carries the service-to-player-id map
        orderParams = (Map<String, String>) ((List) extras.getParcelableArrayList("list").get(0)).get(0);
        // Runs the whole checkout from onCreate, after every field it reads has been set.
        placeOrdersAndPay();


        open.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCustomToast(PayTMActivity.this, "hhhh");

                PackageManager pm = getPackageManager();
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    String text = "Hello,\nAdd More as below :\n" +
                            "My Order Number is : " + orderNumber + "\n\n";

                    String toNumber = "+910000000000";

                    // The message is URL-encoded into the send link. The main WhatsApp package is
                    // preferred, and the business one is used when the main one is absent.
                    String url = "https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + URLEncoder.encode(text, "UTF-8");
                    if (isPackageInstalled("com.whatsapp"))
                        sendIntent.setPackage("com.whatsapp");
                    else
                        sendIntent.setPackage("com.whatsapp.w4b");
                    sendIntent.setData(Uri.parse(url));
                    // Starts only when some activity can handle the link; otherwise nothing
                    // happens.
                    if (sendIntent.resolveActivity(pm) != null) {
                        startActivity(sendIntent);
                    }
                } catch (Exception e) {
                    // Any exception here, including from encoding or startActivity, shows this
                    // toast.
                    Toast.makeText(getApplicationContext(), "Whats app not installed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }

        });

    }


    private void placeOrdersAndPay() {
        List<String> services = new ArrayList<>();
        // The cart is a Gson-serialised map stored under "BK", and null means none was saved.
        // showOrderResult removes this key after a successful payment.
        HashMap<String, Product> cart = loadCart("BK");
        if (cart == null) {
            Toast.makeText(getApplicationContext(), "Your Cart is Empty", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), EmptyCartActivity.class));
            return;
        } else {

            // Flattens the cart into CartItems and collects each distinct service id in the order
            // first seen.
            cartItems.clear();
            for (Map.Entry<String, Product> entry : cart.entrySet()) {
                CartItem cartItem = new CartItem();
                if (!services.contains(entry.getValue().getServiceId())) {
                    services.add(entry.getValue().getServiceId());
                }
                cartItem.setProduct(entry.getValue());
                cartItems.add(cartItem);
            }
        }


        Timber.d("service:service" + services);

        // One pass per shop sums count times offer price of its items, for example 2 × 15.0 + 1 ×
        // 20.0 = 50.0, and saves them as one order.
        for (int i = 0; i < services.size(); i++) {
            float price = 0;
            serviceItems.clear();
            for (int j = 0; j < cartItems.size(); j++) {
                Timber.d("orderItems:orderItems" + cartItems);
                Timber.d("orderItems:orderItems" + services.size());
                Timber.d("services.get(k):services.get(k)" + services.get(i));
                if (services.get(i).equalsIgnoreCase(cartItems.get(j).getProduct().getServiceId())) {
                    // The offer price text must parse as a float, or checkout stops with an
                    // exception.
                    price = price + cartItems.get(j).getProduct().getProductCount() * Float.parseFloat(cartItems.get(j).getProduct().getOfferPrice());
                    serviceItems.add(cartItems.get(j));
                }
            }
            Timber.d("Calling " + i);
            // The coupon is taken off once, from the first shop only: 50.0 with a coupon of 10
            // gives 40.0.
            if (i == 0) {
                price = price - order.getCouponAmount();
            }
            // The same Order object is reused for every shop. placeOrder overwrites its id and
            // shop fields, so the id is read right after each save.
            order.setOrderAmount(String.valueOf(price));
            // One payment covers the orders of every shop in the cart: its order id names them all.
            orderNumber = (orderNumber == null ? "" : orderNumber + "_") + saveOrder(order, serviceItems);
            placedOrderIds.add(order.getOrderId());
            totalAmount = totalAmount + price;
        }


        // Payment is requested only after every shop's order has been saved.
        requestPayment(orderNumber, address.getUserName(), totalAmount);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.home) {
            startActivity(new Intent(PayTMActivity.this, PannHutHomeActivity.class));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the order as paid online and passes "0" as drAmount, so placeOrder writes no "Dr"
     * entry.
     */
    private String saveOrder(Order order, List<CartItem> cartItems) {
        setStatusText(R.string.msg_preparing_order);
        OrderPlacer orderPlacer = new OrderPlacer();
        order.setModeOfPayment("Online");
        return orderPlacer.placeOrder(order, cartItems, address, orderParams, "0");
    }

    /**
     * Returns null when the key is absent, because Gson gives null for null input.
     */
    public HashMap<String, Product> loadCart(String key) {
        SharedPreferences prefs = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        return gson.fromJson(json,
                new TypeToken<HashMap<String, Product>>() {
                }.getType());

    }

    /**
     * Builds the Paytm request. The checksum is added as CHECKSUMHASH before startPayment, and the
     * amount text is String.valueOf(float), so 40.0f becomes "40.0".
     */
    void requestPayment(String orderNo, String userId, float totalAmount) {
        setStatusText(R.string.msg_fetching_checksum);
        try {
            final HashMap<String, String> params = new HashMap<>();//Hashmap for Parameters
            params.put("MID", "YOUR_PAYTM_MID");
            params.put("ORDER_ID", orderNo);
            params.put("CUST_ID", userId);

            params.put("INDUSTRY_TYPE_ID", "Retail");
            params.put("CHANNEL_ID", "WAP");
            params.put("TXN_AMOUNT", String.valueOf(totalAmount));
            params.put("WEBSITE", "DEFAULT");
            // The callback address carries the same ORDER_ID as the parameter map.
            params.put("CALLBACK_URL", String.format("https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderNo));
            // The checksum comes from the merchant server off the main thread; the payment starts
            // when it is back. Without one, or once the user has left, it does not start.
            new ChecksumTask() {
                @Override
                protected void onPostExecute(String checkSum) {
                    if (checkSum == null || isFinishing()) {
                        showOrderResult(false, orderNo);
                        cancelPlacedOrders(getString(R.string.msg_order_placed_failed));
                        return;
                    }
                    params.put("CHECKSUMHASH", checkSum);
                    startPayment(params);
                }
            }.execute(orderNo, userId, String.valueOf(totalAmount));
        } catch (Exception e) {
            e.printStackTrace();
            showOrderResult(false, orderNo);
            cancelPlacedOrders(getString(R.string.msg_order_placed_failed));
        }
    }

    /**
     * Uses the production gateway. The callback decides whether the saved orders stay or are
     * marked by cancelPlacedOrders.
     */
    public void startPayment(HashMap<String, String> params) {

        setStatusText(R.string.msg_redirecting_to_paytm);

        PaytmPGService Service = PaytmPGService.getProductionService();
        Service.initialize(new PaytmOrder(params), null);
        // Every non-success callback calls cancelPlacedOrders. All of them except a failed
        // onTransactionResponse also finish the activity; that one leaves the result screen
        // showing the gateway's message.
        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                String orderId = bundle.getString("ORDERID");
                String message = bundle.getString("RESPMSG");
                String status = bundle.getString("STATUS");
                // Any status other than TXN_SUCCESS, compared case-insensitively, is a failure.
                // The title and message from showOrderResult are then replaced with RESPMSG.
                if (!"TXN_SUCCESS".equalsIgnoreCase(status)) {
                    showOrderResult(false, orderId);
                    responseTitle.setText(R.string.order_failed);
                    statusMessage.setText(message);
                    cancelPlacedOrders(message);
                } else {
                    showVerifiedSuccess(orderId);
                }
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                cancelPlacedOrders(inErrorMessage);
                finish();
            }

            @Override
            public void networkNotAvailable() {
                cancelPlacedOrders(getString(R.string.msg_order_placed_failed));
                finish();
            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                cancelPlacedOrders(inErrorMessage);
                finish();
            }

            @Override
            public void onErrorLoadingWebPage(int errorCode, String inErrorMessage, String inFailingUrl) {
                cancelPlacedOrders(inErrorMessage);
                finish();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Toast.makeText(PayTMActivity.this, "Back pressed. Transaction cancelled", Toast.LENGTH_LONG).show();
                cancelPlacedOrders("Back pressed. Transaction cancelled");
                finish();
            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                cancelPlacedOrders(s);
                finish();
            }
        });
    }


    // The orders are saved before paying: an unpaid one does not stay placed.
    private void cancelPlacedOrders(String reason) {
        // Writes status "CN" and the reason to every order saved in this checkout. It touches only
        // the orders in placedOrderIds.
        for (String placedId : placedOrderIds) {
            FirebaseDatabase.getInstance().getReference("ORDER").child(placedId).child("status").setValue("CN");
            FirebaseDatabase.getInstance().getReference("ORDER").child(placedId).child("cancelReason").setValue(reason);
        }
    }

    /**
     * Hides the loader and label and shows the result panel. On success it also clears the saved
     * cart, redeems a used coupon, sends the local "custom-message" broadcast and starts
     * SmsSendTask.
     */
    private void showOrderResult(boolean success, String orderId) {
        loader.setVisibility(View.GONE);
        lblStatus.setVisibility(View.GONE);

        if (success) {
            iconStatus.setImageResource(R.drawable.ic_success);
            iconStatus.setColorFilter(ContextCompat.getColor(this, R.color.colorGreen));
            responseTitle.setText(R.string.thank_you);
            statusMessage.setText("Your order No. " + orderId + " placed successfully!");
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            SharedPreferences settings = getSharedPreferences("MyPrefs",
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();
            // commit writes the removal synchronously, so the cart is gone before the next steps
            // run.
            editor.remove("BK").commit();


            if (order.getCouponId() != null) {
                new CouponManager().redeemCoupon(order.getCouponId());
            }

            Intent intent = new Intent("custom-message");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

            // The argument order matches SmsSendTask: customer contact, order id, total, then
            // mobileNo, the number the SMS goes to.
            new SmsSendTask().execute(order.getUserContactNo(), orderId, String.valueOf(totalAmount), mobileNo);

        } else {
            iconStatus.setImageResource(R.drawable.active_dot);
            iconStatus.setColorFilter(ContextCompat.getColor(this, R.color.btn_remove_item));
            responseTitle.setText(R.string.order_failed);
            statusMessage.setText(R.string.msg_order_placed_failed);
        }
        layoutOrderPlaced.setVisibility(View.VISIBLE);
    }


    private void setStatusText(int resourceId) {
        lblStatus.setText(resourceId);
    }
}

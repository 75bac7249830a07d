/*
 * Places cash-payment orders from the saved cart as soon as the screen opens, then shows the
 * result. onCreate reads the address, the order template and the payment parameters from the
 * intent. placeCartOrders groups the "BK" cart from MyPrefs by service id, creates one order per
 * service through OrderPlacer, and shows the last order number. On success the cart entry is
 * removed, any coupon is redeemed and a "custom-message" local broadcast is sent. A single
 * APP_SUPPORT read provides the WhatsApp number for the button, which sends a prefilled message
 * with the order number.
 */
package com.telnovo.paanhut.payment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.address.AddressModel;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.coupon.CouponManager;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.online.Product;
import com.telnovo.paanhut.paytm.CartItem;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.paytm.OrderPlacer;
import com.telnovo.paanhut.support.SupportModel;

import timber.log.Timber;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashPaymentActivity extends BaseActivity {

    TextView lblStatus;

    AVLoadingIndicatorView loader;

    ImageView iconStatus;

    TextView statusMessage;

    TextView responseTitle;

    Button btnWhatsApp;

    LinearLayout layoutOrderPlaced;

    /**
     * Taken from the first element of the first list in the "list" extra and passed to every order
     * placed.
     */
    Map<String, String> paymentParams;

    /**
     * A template shared by all the orders of one checkout. Only its amount changes between
     * services.
     */
    Order order;
    List<CartItem> cartItems = new ArrayList<>();
    /**
     * Holds the items of the service being ordered. It is refilled for each service and handed to
     * createOrder.
     */
    List<CartItem> serviceItems = new ArrayList<>();
    /**
     * Holds the number of the most recent createOrder call. It appears in the result text and in
     * the WhatsApp message.
     */
    String orderNumber;
    SupportModel supportModel;
    /**
     * Set asynchronously by the APP_SUPPORT read and null until that read finishes.
     */
    String whatsAppNumber;

    /**
     * The package counts as installed when PackageManager returns its info. NameNotFoundException
     * means it is not installed.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    AddressModel address;

    private void redeemCoupon(String couponId) {
        CouponManager couponManager = new CouponManager();
        couponManager.redeemCoupon(couponId);
    }

    private void setStatusText(int msgResourceId) {
        lblStatus.setText(msgResourceId);
    }

    private void placeCartOrders() {
        HashMap<String, Product> cart = getCartFromPrefs("BK");
        // A null map means no "BK" entry is saved, and an empty one that every item was removed.
        // Either way it redirects to EmptyCartActivity and places nothing.
        if (cart == null || cart.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Your Cart is Empty", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), EmptyCartActivity.class);
            startActivity(intent);
        } else {
            // Service ids are added without duplicates, in the cart map's iteration order. Because
            // that order is HashMap order, which service comes first, and so gets the coupon, is
            // not fixed.
            ArrayList<String> service = new ArrayList<>();
            CartItem citem = null;

            // Cleared so that a repeated call does not add the cart's products a second time.
            this.cartItems.clear();

            for (Map.Entry<String, Product> entry : cart.entrySet()) {
                citem = new CartItem();

                if (!service.contains(entry.getValue().getServiceId())) {
                    service.add(entry.getValue().getServiceId());
                }
                citem.setProduct(entry.getValue());

                this.cartItems.add(citem);

            }
            Timber.d("service:service" + service);

            // one order per service, built from the cart items of that service
            for (int j = 0; j < service.size(); j++) {

                // Emptied for each service, so an order carries only its own service's items.
                serviceItems.clear();

                float amount = 0.0F;
                for (int i = 0; i < this.cartItems.size(); i++) {
                    Timber.d("orderItems:orderItems" + this.cartItems);
                    Timber.d("orderItems:orderItems" + service.size());
                    Timber.d("services.get(k):services.get(k)" + service.get(j));

                    if (service.get(j).equalsIgnoreCase(this.cartItems.get(i).getProduct().getServiceId())) {
                        // Count times offer price, summed as floats. For example, 2 x "20" and 1 x "35.5"
                        // for one service give an order amount of "75.5". A non-numeric price
                        // throws NumberFormatException.
                        amount = amount + this.cartItems.get(i).getProduct().getProductCount() * Float.parseFloat(this.cartItems.get(i).getProduct().getOfferPrice());
                        serviceItems.add(this.cartItems.get(i));
                    }
                }
                Timber.d("Calling " + j);

                // The same Order object is reused for every service. Only its amount is set again
                // before each createOrder.
                // The first order takes the coupon's discount.
                if (j == 0) {
                    amount = amount - order.getCouponAmount();
                }
                // The float becomes text through String.valueOf. For example, 75.5F gives "75.5"
                // and 80F gives "80.0".
                order.setOrderAmount(String.valueOf(amount));

                // Each call overwrites orderNumber, so after the loop only the last service's
                // number is left.
                orderNumber = createOrder(order, serviceItems);
            }
            // Every path that reaches here reports success. The failure branch of showOrderResult
            // is never taken from this method.
            showOrderResult(true, orderNumber);
        }
    }

    /**
     * Returns null when key has no saved entry, because Gson maps null JSON to null.
     */
    public HashMap<String, Product> getCartFromPrefs(String key) {
        SharedPreferences shre = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String json = shre.getString(key, null);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so the values deserialize as
        // Product objects.
        return gson.fromJson(json, new TypeToken<HashMap<String, Product>>() {
        }.getType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_tm);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);

            window.setBackgroundDrawable(background);
        }

        ButterKnife.bind(this);
        setupToolbar();

        FirebaseDatabase.getInstance();

        // A single read. With several children under APP_SUPPORT, only the last child's
        // SupportModel is kept.
        FirebaseDatabase.getInstance().getReference("APP_SUPPORT").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {


                    supportModel = postSnapshot.getValue(SupportModel.class);
                }
                whatsAppNumber = supportModel.getWhatsApp();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
        getSupportActionBar().setTitle(getString(R.string.order_placed));
        getIntent().getBundleExtra("Data");
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras with "address", "order" and "list". Without extras this
        // line fails.
        address = extras.getParcelable("address");
        order = extras.getParcelable("order");
        List<?> list = extras.getParcelableArrayList("list");
        // Unchecked cast. "list" must hold a list whose first element is itself a list whose first
        // element is the String map.
        paymentParams = (Map<String, String>) ((List<?>) list.get(0)).get(0);
        getIntent().getStringExtra("summary");
        getIntent().getStringExtra("mobileNo");
        getIntent().getStringExtra("whatsApp");
        getIntent().getStringExtra("online");
        // Orders are placed right away, before the button is wired up and possibly before
        // whatsAppNumber has arrived.
        placeCartOrders();
        btnWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager pm = getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try {
                    String message = "Hello Paan Shop,\n" + "Add More Items as below :\n" +
                            "Order Number is : " + orderNumber + "\n\n";
                    // The message is URL-encoded as UTF-8 so that its spaces and newlines survive
                    // in the text parameter. The number is appended directly after +91.
                    String url = "https://api.whatsapp.com/send?phone=+91" + whatsAppNumber + "&text=" + URLEncoder.encode(message, "UTF-8");
                    // Uses the standard WhatsApp package if it is installed. Otherwise it targets
                    // the business package, and if neither is installed resolveActivity below
                    // returns null.
                    if (isAppInstalled("com.whatsapp")) {
                        intent.setPackage("com.whatsapp");
                    } else {
                        intent.setPackage("com.whatsapp.w4b");
                    }
                    intent.setData(Uri.parse(url));
                    // When no app can handle the intent, the tap does nothing and shows no
                    // message.
                    if (intent.resolveActivity(pm) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Every exception, including an encoding failure, shows the same "not
                    // installed" toast.
                    Toast.makeText(getApplicationContext(), "Whats app not installed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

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
        switch (id) {
            case R.id.home:
                Intent intent = new Intent(this, PannHutHomeActivity.class);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Updates the status label, then delegates to OrderPlacer and returns whatever number
     * placeOrder gives back.
     */
    private String createOrder(Order orderObj, List<CartItem> orderItemsList) {
        setStatusText(R.string.msg_preparing_order);
        OrderPlacer orderPlacer = new OrderPlacer();
        return orderPlacer.placeOrder(orderObj, orderItemsList, address, paymentParams, "0");
    }

    /**
     * Hides the loader and status label in both cases. layoutOrderPlaced becomes visible at the
     * end either way.
     */
    private void showOrderResult(boolean isSuccess, String orderNumber) {
        loader.setVisibility(View.GONE);
        lblStatus.setVisibility(View.GONE);
        if (isSuccess) {
            iconStatus.setImageResource(R.drawable.ic_success);
            iconStatus.setColorFilter(ContextCompat.getColor(this, R.color.colorGreen));

            responseTitle.setText(R.string.thank_you);
            statusMessage.setText("Your order No. " + orderNumber + " placed successfully!");

            FirebaseAuth.getInstance();

            // commit writes synchronously. Once it returns, getCartFromPrefs("BK") gives null, and
            // a later placement goes to EmptyCartActivity.
            getSharedPreferences("MyPrefs", MODE_PRIVATE).edit().remove("BK").commit();
            // The coupon is redeemed once per checkout, however many service orders were created.
            if (order.getCouponId() != null) {
                redeemCoupon(order.getCouponId());
            }

            // The broadcast has action "custom-message" and no extras. Receivers learn only that
            // an order was placed.
            Intent intent = new Intent("custom-message");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        } else {
            iconStatus.setImageResource(R.drawable.active_dot);
            iconStatus.setColorFilter(ContextCompat.getColor(this, R.color.btn_remove_item));
            responseTitle.setText(R.string.order_failed);

            statusMessage.setText(R.string.msg_order_placed_failed);
        }
        layoutOrderPlaced.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows the outcome of a pay-at-shop order and places that order. On creation it reads the
 * address, order and amount from the intent extras. It then loads the saved cart from shared
 * preferences and submits one order per service found in the cart through OrderPlacer. On success
 * it shows a thank-you state, deletes the saved cart, redeems any coupon on the order and sends a
 * local broadcast. Separately, a one-time Firebase read supplies the support WhatsApp number,
 * which the button uses to open a chat prefilled with the last order number.
 */
package com.telnovo.paanhut.payment;

import android.content.Context;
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

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ShopCashPaymentActivity extends BaseActivity {
    AddressModel address;

	SupportModel support;

    TextView statusMessage;
    TextView responseTitle;
	Button btnWhatsApp;
    LinearLayout layoutOrderPlaced;



	/**
	 * Reports whether a package is installed: the lookup succeeds only for an installed package,
	 * and NameNotFoundException maps to false.
	 */
	private boolean isAppInstalled(String packageName) {
		PackageManager pm = this.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cash_pay_activity);
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
			window.setBackgroundDrawable(background);
		}
        // Binding must come before placeCartOrders, because submitOrder and showOrderResult write
        // to the bound views.
        ButterKnife.bind(this);
        setupToolbar();
		FirebaseDatabase.getInstance();
		// The read is asynchronous and runs once. If there are several children, the last one read
		// supplies support and whatsAppNumber.
		FirebaseDatabase.getInstance().getReference("APP_SUPPORT").addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				for (DataSnapshot developerSnapshot : dataSnapshot.getChildren()) {
					support = developerSnapshot.getValue(SupportModel.class);
				}
				whatsAppNumber = support.getWhatsApp();

			}

			@Override
			public void onCancelled(DatabaseError error) {
				// Failed to read value
				Log.e("dd", "Failed to read user", error.toException());
			}
		});

        getSupportActionBar().setTitle(getString(R.string.order_placed));
        getIntent().getBundleExtra("Data");
        // The address and order must be read before placeCartOrders, which uses both order and
        // amount.
        Bundle data = getIntent().getExtras();
        address = data.getParcelable("address");
        order = data.getParcelable("order");
		amount = getIntent().getStringExtra("amountDr");
		getIntent().getStringExtra("summary");
		getIntent().getStringExtra("mobileNo");
		getIntent().getStringExtra("whatsApp");
		getIntent().getStringExtra("online");
        placeCartOrders();
		btnWhatsApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PackageManager packageManager = getPackageManager();
				Intent i = new Intent(Intent.ACTION_VIEW);

				try {
					// With order number 123, the text is the greeting line, the add-items line and
					// "Order Number is : 123", followed by a blank line. It is URL-encoded into
					// the link's text parameter.
					String	message = "Hello Paan Shop,\n"+"Add More Items as below :\n" + "Order Number is : "+orderNumber + "\n\n";
					String	url = "https://api.whatsapp.com/send?phone=+91"+whatsAppNumber+"&text=" + URLEncoder.encode(message, "UTF-8");


					// Prefers the regular WhatsApp package and otherwise targets the business
					// package. The activity is started only if something on the device resolves
					// the intent.
					if (isAppInstalled("com.whatsapp")) {
						i.setPackage("com.whatsapp");
					}
					else
					{
						i.setPackage("com.whatsapp.w4b");
					}
					i.setData(Uri.parse(url));
					if (i.resolveActivity(packageManager) != null) {
						startActivity(i);
					}
				} catch (Exception e) {
					// Reached if encoding or starting the activity throws. When nothing resolves
					// the intent, nothing happens and no toast is shown.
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

        // Returning true makes the inflated home menu visible.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the home screen and finishes this one, so Back does not return to the order
        // result.
        if (id == R.id.home) {
            Intent i = new Intent(this, PannHutHomeActivity.class);
            startActivity(i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the status label, then delegates to OrderPlacer with the activity's address. It
     * returns the order number that placeOrder gives back.
     */
    private String submitOrder(Order order, List<CartItem> items, String drAmount) {
        setStatusText(R.string.msg_preparing_order);
        OrderPlacer orderPlacer = new OrderPlacer();
        return orderPlacer.placeOrder(order, items, address, null,drAmount);
    }

    /**
     * Hides the loader and status label whichever way it goes. Success or failure only changes the
     * icon, its tint and the texts before the result layout is shown.
     */
    private void showOrderResult(boolean success,String orderNumber) {
		loader.setVisibility(View.GONE);
		lblStatus.setVisibility(View.GONE);
        if (success) {
            iconStatus.setImageResource(R.drawable.ic_success);
            iconStatus.setColorFilter(ContextCompat.getColor(this, R.color.colorGreen));
            responseTitle.setText(R.string.thank_you);
            statusMessage.setText("Your order No. "+orderNumber+" placed successfully!");

			FirebaseAuth.getInstance();
			SharedPreferences settingsHutUsers = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			// Removes the "BK" key that loadCart reads. commit writes synchronously, so the cart
			// is gone before the broadcast goes out.
			settingsHutUsers.edit().remove("BK").commit();
			if(order.getCouponId()!=null)
			{
				redeemCoupon(order.getCouponId());
			}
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
    AVLoadingIndicatorView loader;
	String amount,whatsAppNumber;
	private void redeemCoupon(String couponId) {
		CouponManager couponManager = new CouponManager();
		couponManager.redeemCoupon(couponId);
	}

    private void setStatusText(int status) {
        lblStatus.setText(status);
    }
	TextView lblStatus;
	ImageView iconStatus;
	String  orderNumber;
	List<CartItem> orderItems = new ArrayList<>();
	List<CartItem> serviceItems = new ArrayList<>();

    Order order;
	/**
	 * The outer loop walks the distinct service IDs, and the inner loop gathers each service's
	 * items and sums offer price times count. Example: A (s1, "10", 2), B (s1, "5", 1) and C (s2,
	 * "20", 1) give services [s1, s2]. Two submissions follow, with amounts "25.0" and "20.0".
	 * Service order follows HashMap iteration order, which is not fixed.
	 */
	private void placeCartOrders() {
		HashMap<String, Product> lstCart = loadCart("BK");

		// A cart that every item was removed from is as empty as no cart: nothing is placed.
		if(lstCart==null || lstCart.isEmpty())
		{
			Toast.makeText(getApplicationContext(),"Your Cart is Empty",Toast.LENGTH_LONG).show();
			startActivity(new Intent(getApplicationContext(), EmptyCartActivity.class));
		}
		else
		{
			// Collects distinct service IDs in first-seen order; the contains check keeps
			// duplicates out.
			ArrayList<String> services = new ArrayList<String>();
			orderItems.clear();
			for (Map.Entry<String, Product> h : lstCart.entrySet()) {
				CartItem cartItem = new CartItem();
				if(!services.contains(h.getValue().getServiceId()))
				services.add(h.getValue().getServiceId());
				cartItem.setProduct(h.getValue());
				orderItems.add(cartItem);
			}
			Timber.d("service:service"+services);
			// one order is placed per service in the cart
			for (int i = 0; i < services.size(); i++) {

				// serviceItems is one shared list, cleared before each service, so it holds only
				// the current service's items when submitted.
				serviceItems.clear();
				float serviceAmount = 0;
				for (int k = 0; k < orderItems.size(); k++) {
					Timber.d("orderItems:orderItems"+orderItems);
					Timber.d("orderItems:orderItems"+services.size());
					Timber.d("services.get(k):services.get(k)"+services.get(i));
					if (services.get(i).equalsIgnoreCase(orderItems.get(k).getProduct().getServiceId())) {
						Timber.d("ttttt"+orderItems.get(k).getProduct().getOfferPrice());
						Timber.d("ttttt"+orderItems.get(k).getProduct().getProductCount());
						// A null or non-numeric offer price makes parseFloat throw, which aborts
						// the whole placement.
						serviceAmount = serviceAmount + Float.parseFloat(orderItems.get(k).getProduct().getOfferPrice()) * orderItems.get(k).getProduct().getProductCount();
						serviceItems.add(orderItems.get(k));

					}
				}
				Timber.d("Calling "+i);
				// The same Order object is reused for every service: only its amount changes
				// between submissions, while amountDr is passed unchanged each time.
				order.setOrderAmount(String.valueOf(serviceAmount));
				orderNumber=submitOrder(order, serviceItems,amount);

			}
			// orderNumber holds the number returned by the last service's submission.
			// placeOrder returns that number at once and writes without waiting for the database, so
			// no failed submission is known here to show.
			showOrderResult(true,orderNumber);
		}

    }


	/**
	 * Reads the JSON stored under the token in "MyPrefs" and deserializes it as a map of product
	 * entries. Gson returns null when the key is absent, and the caller treats that as an empty
	 * cart.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Product> loadCart(String token){
		SharedPreferences appSharedPrefs = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String json = appSharedPrefs.getString(token,null);
		Type type = new TypeToken<HashMap<String, Product>>(){}.getType();
		return gson.fromJson(json, type);
	}


}

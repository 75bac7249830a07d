/*
 * Takes a counter sale for the shop. onCreate loads the saved cart from the prefs, adds up the
 * payable total and fills the form, using a picked address when one came in. If there is no cart,
 * it sends the user to EmptyCartActivity instead. The addresses button hands serviceId and the
 * contact numbers to the search screen and finishes, because that screen starts a new copy of this
 * one. On submit, the form is checked, the amount paid now is normalised, a new customer's address
 * is saved, and buildOrder reads the same fields to build the order that is passed on.
 */
package com.telnovo.paanhut.payment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.address.AddressModel;
import com.telnovo.paanhut.address.SearchAddressListActivity;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.DatabaseWriter;
import com.telnovo.paanhut.online.Product;
import com.telnovo.paanhut.paytm.Order;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The shop's counter order (checkout with online "N"): the payable amount of the saved cart, the
 * customer's name, mobile and address, and the amount the customer pays now. The customer can be
 * picked from the shop's saved addresses (SearchAddressListActivity, which starts this screen
 * again with the "address" extra); a new customer's address is saved for the shop. Place Order
 * goes on to ShopCashPaymentActivity with "address", "order" and "amountDr" (the amount paid now,
 * "0" when nothing is paid).
 */
public class OfflinePaymentOptionActivity extends BaseActivity {

    private TextView amountText;
    private EditText nameText;
    private EditText mobileText;
    private EditText addressLine1Text;
    private EditText addressLine2Text;
    private TextView addressIdText;
    private EditText amountPaidText;
    private ProgressBar progressBar;

    /**
     * whatsAppNumber and mobileNo are passed on unchanged to the search screen and to
     * ShopCashPaymentActivity. serviceId comes from the extra or, failing that, from the cart.
     */
    String whatsAppNumber, mobileNo, currency, serviceId;
    AddressModel selectedAddress;
    /**
     * Accumulated once in onCreate from the cart. It becomes both the prefilled amount paid and
     * the order amount.
     */
    float totalAmount = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.offline_payment_activity);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment");

        whatsAppNumber = getIntent().getStringExtra("whatsApp");
        mobileNo = getIntent().getStringExtra("mobileNo");
        currency = getIntent().getStringExtra("currency");
        serviceId = getIntent().getStringExtra("serviceId");
        // Present only when the search screen started this screen with a picked customer.
        selectedAddress = getIntent().getParcelableExtra("address");

        // A "currency" extra replaces the resource's default symbol in the payable-amount label.
        String rs = getResources().getString(R.string.rs);
        if (currency != null)
            rs = currency;

        // Null when the prefs hold nothing under "BK". An empty map, stored as "{}", passes this
        // check and gives a total of 0.
        HashMap<String, Product> cart = loadCart("BK");
        if (cart == null) {
            Toast.makeText(getApplicationContext(), "Your Cart is Empty", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), EmptyCartActivity.class));
            finish();
            return;
        }
        for (Map.Entry<String, Product> entry : cart.entrySet()) {
            Product product = entry.getValue();
            // Each line adds count × offer price. For example, 3 items at "25.50" add 76.5. A
            // non-numeric offer price throws here.
            totalAmount = totalAmount + product.getProductCount() * Float.parseFloat(product.getOfferPrice());
            // A counter cart holds the shop's own products; the search screen does not pass the
            // service id back, so it is taken from the cart then.
            if (serviceId == null)
                serviceId = product.getServiceId();
        }

        amountText = (TextView) findViewById(R.id.txt_amount);
        nameText = (EditText) findViewById(R.id.name);
        mobileText = (EditText) findViewById(R.id.mobile);
        addressLine1Text = (EditText) findViewById(R.id.addressLine1);
        addressLine2Text = (EditText) findViewById(R.id.addressLine2);
        addressIdText = (TextView) findViewById(R.id.txt_address_Id);
        amountPaidText = (EditText) findViewById(R.id.txt_amount_paid);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        Button addressesButton = (Button) findViewById(R.id.btn_addresses);
        Button submitButton = (Button) findViewById(R.id.add_button);

        // Two decimals, so a total of 76.5 shows as "76.50".
        amountText.setText("Payable amount is " + rs + " " + String.format("%.2f", totalAmount));
        // The field is prefilled with the full total ("76.5"), so leaving it unchanged means the
        // customer pays everything now.
        amountPaidText.setText(String.valueOf(totalAmount));

        if (selectedAddress != null) {
            nameText.setText(selectedAddress.getUserName());
            mobileText.setText(selectedAddress.getUserContactNo());
            addressLine1Text.setText(selectedAddress.getUserAddress1());
            addressLine2Text.setText(selectedAddress.getUserAddress2());
            // The address id marks an existing customer. On submit, an empty id field means a new
            // customer whose address must be saved.
            addressIdText.setText(selectedAddress.getId());
        }

        addressesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen starts this screen again with the picked address.
                Intent intent = new Intent(OfflinePaymentOptionActivity.this, SearchAddressListActivity.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("whatsApp", whatsAppNumber);
                intent.putExtra("mobile", mobileNo);
                startActivity(intent);
                // Finishing is needed because the search screen opens a fresh copy of this screen.
                // Without it the old copy would stay in the back stack.
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameText.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), "Enter Name!", Toast.LENGTH_SHORT).show();
                    nameText.setError("Enter Name!");
                    nameText.requestFocus();
                    return;
                }
                String mobile = mobileText.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(getApplicationContext(), "Enter Mobile No.!", Toast.LENGTH_SHORT).show();
                    mobileText.setError("Enter Mobile No.!");
                    mobileText.requestFocus();
                    return;
                }
                // Trimmed text. An empty field counts as nothing paid.
                String amountDr = amountPaidText.getText().toString().trim();
                float paid;
                try {
                    // For example, "" gives 0f and "50" gives 50.0f. Text that is not a number
                    // puts an error on the field and stops the submit.
                    paid = TextUtils.isEmpty(amountDr) ? 0f : Float.parseFloat(amountDr);
                } catch (NumberFormatException e) {
                    amountPaidText.setError("Enter the amount received");
                    amountPaidText.requestFocus();
                    return;
                }
                // "0" means nothing paid now, so no debit entry is posted.
                amountDr = paid == 0f ? "0" : String.valueOf(paid);

                AddressModel address = new AddressModel();
                address.setUserName(name);
                address.setUserContactNo(mobile);
                address.setUserAddress1(addressLine1Text.getText().toString());
                address.setUserAddress2(addressLine2Text.getText().toString());
                address.setCreatedDate(getCurrentDate());
                address.setCreatedTime(getCurrentTime12h());
                address.setServiceId(serviceId);
                // Only a new customer, one with no id from the search screen, is written through
                // DatabaseWriter. A picked customer keeps its existing id and is not saved again.
                if (TextUtils.isEmpty(addressIdText.getText().toString())) {
                    DatabaseWriter writer = new DatabaseWriter();
                    writer.saveAddress(address);
                } else {
                    address.setId(addressIdText.getText().toString());
                }

                // Built after validation, so name and mobile are known to be non-empty. It reads
                // the form fields again rather than the address object.
                Order order = buildOrder();
                order.setStatus("P");

                // The progress bar shows while the next screen starts. This screen finishes right
                // after.
                progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(OfflinePaymentOptionActivity.this, ShopCashPaymentActivity.class);
                intent.putExtra("address", address);
                intent.putExtra("order", order);
                intent.putExtra("amountDr", amountDr);
                intent.putExtra("mobileNo", mobileNo);
                intent.putExtra("whatsApp", whatsAppNumber);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * A shop order ("S"), paid in cash at the counter.
     */
    private Order buildOrder() {
        // Delivery, shop and signature fields are set to empty strings and delivery charges to
        // "0", since a counter sale has no delivery. The order amount is the full cart total; the
        // amount actually paid travels separately as "amountDr". The two address lines are joined
        // with two spaces.
        Order order = new Order();
        order.setOrderMode("S");
        order.setUser(getCurrentUserId());
        order.setCreatedDate(getCurrentDate());
        order.setCreatedTime(getCurrentTime12h());
        order.setExpectedDelDate("");
        order.setExpectedDelTime("");
        order.setShopName("");
        order.setServiceEmail("");
        order.setDeliveryPersonEmail("");
        order.setDeliveryPersonContactNo("");
        order.setDeliveryPersonName("");
        order.setUserName(nameText.getText().toString());
        order.setUserAddress(addressLine1Text.getText().toString() + "  " + addressLine2Text.getText().toString());
        order.setUserContactNo(mobileText.getText().toString());
        order.setModeOfPayment("Cash");
        order.setOrderAmount(String.valueOf(totalAmount));
        order.setSignatureOfReceiver("");
        order.setDeliveredDate("");
        order.setDeliveredTime("");
        order.setOrderType("A");
        order.setDeliveryCharges("0");
        order.setDeliveryOption("");
        return order;
    }

    /**
     * Reads the JSON string under key from the "MyPrefs" preferences and turns it back into a
     * product-id-to-Product map with Gson. It returns null when the key is absent.
     */
    public HashMap<String, Product> loadCart(String key) {
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<HashMap<String, Product>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back.
        onBackPressed();
        return true;
    }
}

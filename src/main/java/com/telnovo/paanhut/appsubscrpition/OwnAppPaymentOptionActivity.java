/*
 * Lets the user pick how to pay for a chosen offer and hands an order to the matching payment
 * screen. onCreate reads the offer and service from the launching intent, shows the offer amount,
 * and wires the radio group and the add button. The radio listener sets paymentCode, which the
 * button handler reads to choose between PayTm and in-app billing. createOrder builds the Order
 * from fields set in onCreate (userName, amount, auth), so it only works after onCreate has run.
 * The options menu offers a route back to the home screen.
 */
package com.telnovo.paanhut.appsubscrpition;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OneSignal;
import com.telnovo.paanhut.InApp.OwnAppBillingActivity;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.coupon.CouponModel;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.payment.OwnAppPayTMActivity;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.HashMap;

public class OwnAppPaymentOptionActivity extends BaseActivity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * paymentCode is "Y" for PayTm and "N" for in-app, set by the radio listener; summary holds
     * text passed on to the next screen.
     */
    String userName,mobileNo,summary = null,paymentCode=null;
    private TextView amountView;
    /**
     * Set from the offer in onCreate and used both for the on-screen text and for the order
     * amount.
     */
    float amount = 0f;
    private ProgressBar progressBar;
    private FirebaseAuth auth;   private Button addButton;
     RadioGroup paymentModeGroup;
    AdminOfferModel offerModel;

    public OwnAppPaymentOptionActivity(){
        new CouponModel();
        new HashMap<>();
        new ArrayList<>();
        new ArrayList<>();
    }



    /**
     * Builds a pending-payment order for the current user. The order id is the millis text, and
     * the order number is "PA" plus its characters at index 4 to 9, so that text must be at least
     * ten characters long or substring throws; for example "0123456789012" gives "PA456789".
     * getCurrentUser() must be non-null, that is, a user must be signed in.
     */
    private Order createOrder(String paymentMode) {
        Order order = new Order();

        String orderNo = getCurrentDateTimeMillisText();
        order.setOrderId(orderNo);
        order.setOrderNo( "PA"+orderNo.substring( 4,10));
        order.setUser(userName);
        order.setSystemOrderDate(getTodayMillis());
        order.setUserEmail(auth.getCurrentUser().getEmail());
        order.setCreatedDate(getCurrentDate());

        order.setCreatedTime(getCurrentTime12h());

        order.setModeOfPayment(paymentMode);
        // String.valueOf gives the float's own form, so 49.5f is stored as "49.5", not the
        // two-decimal text shown on screen.
        String amountTxt = String.valueOf(this.amount);
        order.setOrderAmount(amountTxt);
        order.setDeliveredDate("");
        order.setDeliveredTime("");
        order.setPlayerId(OneSignal.getDeviceState().getUserId());
        return order;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.own_app_payment_activity );
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar( toolbar );
        getSupportActionBar().setTitle( "Payment" );
        getWindow().addFlags( android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );

        getWindow().setStatusBarColor( Color.TRANSPARENT );
        Drawable background = getResources().getDrawable( R.drawable.bg_toolbar );
        getWindow().setBackgroundDrawable( background );


        // The display name is read from the "name" key and is null if it was never saved; it
        // becomes the order's user.
        SharedPreferences mPrefs = getSharedPreferences( "MyPrefs", Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = mPrefs.edit();
        userName = mPrefs.getString("name", null);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Both parcelables are put by OwnAppSubscriptionActivity; the extras must be present and
        // adminOfferModel non-null, since its amount is read below.
        Service service = bundle.getParcelable( "service" );
        offerModel=bundle.getParcelable( "adminOfferModel" );
        auth = FirebaseAuth.getInstance();



        //ui
        TextView billPerson = (TextView) findViewById( R.id.name );
        this.amountView = (TextView) findViewById( R.id.txt_amount );


        this.amount = offerModel.getAmount();
        // %.2f rounds to two decimals using the device's default locale, so 49.5 shows as 49.50.
        this.amountView.setText( "Payable amount is " + getResources().getString( R.string.rs ) + " " + String.format( "%.2f", this.amount ) );


        TextView billingName = (TextView) findViewById( R.id.name );
        TextView billingMobile = (TextView) findViewById( R.id.mobile );
        TextView billingAddressLine1 = (TextView) findViewById( R.id.addressLine1 );
        TextView billingAddressLine2 = (TextView) findViewById( R.id.addressLine2 );










        paymentModeGroup = (RadioGroup) findViewById( R.id.radioGroup );
        // Records the choice in paymentCode; checking the in-app button also appends a line to
        // summary each time it is checked.
        paymentModeGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.txt_in_app) {
                    paymentCode = "N";
                    summary=summary+"\n I will pay order amount by Cash." ;
                } else if (checkedId == R.id.txt_payTm) {
                    paymentCode = "Y";


                }
            }
        } );

        addButton = (Button) findViewById( R.id.add_button );
        progressBar = (ProgressBar) findViewById( R.id.progressBar );
        addButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentModeGroup = (RadioGroup) findViewById( R.id.radioGroup );
                // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1)
                // then finds no view, so the null check below stops with a toast.
                int selectedId = paymentModeGroup.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                RadioButton radioButton = (RadioButton)findViewById( selectedId);
                if (radioButton == null) {
                    Toast.makeText( getApplicationContext(),
                            "Please select payment mode!", Toast.LENGTH_SHORT ).show();

                    return;
                }

                Intent intent;
                // Only "Y" goes to PayTm; any other value takes the in-app path.
                if ("Y".equalsIgnoreCase( paymentCode )) {
                    Order order = createOrder( "PayTm" );
                    order.setStatus( "P" );
                    intent = new Intent( OwnAppPaymentOptionActivity.this, OwnAppPayTMActivity.class );
                    intent.putExtra( "summary", summary );
                    intent.putExtra( "order", order );

                    intent.putExtra( "mobileNo", mobileNo );

                    startActivity( intent );
                } else {
                    // The in-app path also passes the offer's product code under the productCode
                    // key.
                    Order order = createOrder( "InApp" );
                    order.setStatus( "P" );
                    intent = new Intent( OwnAppPaymentOptionActivity.this, OwnAppBillingActivity.class );
                    intent.putExtra( "summary", summary );
                    intent.putExtra( "order", order );

                    intent.putExtra( "mobileNo", mobileNo );
                    intent.putExtra( "productCode", offerModel.getOfferProductCode() );
                    startActivity( intent );

                }

            }
        } );


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.home, menu );
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item's toString is matched against fixed labels; both matched cases do
        // nothing.
        String item = parent.getItemAtPosition( position ).toString();

        switch (item) {
            case "Samsung":
                break;
            case "Select one State":
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.home) {
            // finish() removes this screen, so pressing back from home does not return to the
            // payment form.
            Intent intent = new Intent( this, PannHutHomeActivity.class );
            startActivity( intent );
            finish();
            return true;
        }


        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // progressBar is assigned in onCreate, which runs before onResume, so it is already set
        // here.
        progressBar.setVisibility( View.GONE );



    }


}

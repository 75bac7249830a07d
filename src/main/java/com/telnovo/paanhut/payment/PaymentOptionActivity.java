/*
 * Lets a signed-in shopper review the cart total, choose a delivery address and a coupon, pick
 * cash or online payment, and hand an order to the next payment screen. onCreate reads the cart
 * stored as JSON in shared preferences. It sums quantity times offer price, builds a numbered text
 * summary, and fills the address fields from the intent or from the user's default address in the
 * Firebase ADDRESS node. The coupon and address dialogs and applyCoupon each read Firebase and
 * write their results into the shared text views and appliedCoupon. On submit the fields are
 * validated, and a new address is saved when no stored one is shown. proceedToPayment then reads
 * the SERVICE node, packs a service-id-to-player-id map, and starts the cash or online screen with
 * an Order built from the current fields, total and coupon.
 */
package com.telnovo.paanhut.payment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.address.AddressAdapter;
import com.telnovo.paanhut.address.AddressModel;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.DatabaseWriter;
import com.telnovo.paanhut.coupon.CouponAdapter;
import com.telnovo.paanhut.coupon.CouponModel;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.login.TapTouchListener;
import com.telnovo.paanhut.online.Product;
import com.telnovo.paanhut.paytm.CartItem;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.paytm.PayTMActivity;
import com.telnovo.paanhut.seller.Service;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the spinner-selection and view-click listener; the per-button listeners are set as
 * anonymous classes in onCreate.
 */
public class PaymentOptionActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener {
    private ImageView pictureView;
    private Button pickImageButton;
    private Button submitButton;
    private ProgressBar progressBar;
    private Uri imageUri;
    private FirebaseAuth firebaseAuth;
    private TextView amountText;
    private TextView discountedAmountText;

    private TextView couponCodeText;
    private TextView nameText;
    private TextView mobileText;
    private TextView addressLine1Text;
    private TextView addressLine2Text;
    /**
     * Holds the database id of the stored address currently shown. Empty means the fields were
     * typed by hand or came from the intent, and submit then saves them as a new address.
     */
    private TextView addressIdText;
    /**
     * Kept so onDestroy can detach the live default-address listener that loadDefaultAddress
     * registers.
     */
    private Query addressQuery;
    private ValueEventListener addressListener;
    /**
     * Set by applyCoupon's callback; true only when the last lookup found a matching coupon with
     * status "A".
     */
    boolean couponApplied;
    /**
     * Coupon whose amount buildOrder subtracts from the total. A pick in the coupon dialog
     * replaces it, and applyCoupon first resets it to a fresh model.
     */
    CouponModel appliedCoupon =new CouponModel();
   /**
    * orderSummary is the numbered cart text passed to the next screen. onlinePaymentFlag stays
    * null until a payment mode is checked, and any value other than "Y" leads to the cash path.
    */
   String orderSummary=null,whatsAppNumber,mobileNo,onlinePaymentFlag=null,currency;
   /**
    * Overwritten with proceedToPayment's flag inside its callback; the next screen starts only
    * when it is true.
    */
   boolean serviceAvailable= true;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry. On API 21 and up, the window draws the system bar
        // backgrounds and uses the toolbar drawable as its background.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.payment_activity);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        getSupportActionBar().setTitle("Payment");
        Bundle bundle = getIntent().getExtras();
        // An address passed in by the caller prefills the fields, but the default-address listener
        // may overwrite them when its data arrives.
        if(bundle !=null)
            selectedAddress = bundle.getParcelable("address");
        final String serviceId = getIntent().getStringExtra("serviceId");
        final String serviceName=getIntent().getStringExtra("serviceName");
        final String serviceOwnerId=getIntent().getStringExtra("serviceOwner");
       whatsAppNumber=getIntent().getStringExtra("whatsApp");
        mobileNo=getIntent().getStringExtra("mobileNo");
        currency=getIntent().getStringExtra("currency");
        String onlineAllowed=getIntent().getStringExtra("online");
        final String slot =getIntent().getStringExtra("slotDate");
        // The currency symbol defaults to the string resource and is replaced by the "currency"
        // extra when present; only the first amount line uses it.
        String rs = getApplication().getResources().getString(R.string.rs);
        if(currency !=null)
            rs=currency;
        firebaseAuth = FirebaseAuth.getInstance();
        // With no signed-in user, the login screen is started with the contact extras and action
        // "payment" while this screen keeps building its views. The default address is loaded only
        // for a signed-in user.
        if (firebaseAuth.getCurrentUser() == null){
            Intent withloginIntent=new Intent(PaymentOptionActivity.this, LoginActivity_Single_Sign_in.class);
            withloginIntent.putExtra("whatsApp",whatsAppNumber);
            withloginIntent.putExtra("mobileNo",mobileNo);
            withloginIntent.putExtra("action","payment");
            startActivity(withloginIntent);
        }
        else{
            loadDefaultAddress(firebaseAuth.getCurrentUser().getEmail());

        }

        // loadCart returns null when nothing is stored under "BK".
        HashMap<String, Product> cart = loadCart("BK");

        int i=1;
        orderSummary="Your order summary:\n";
        // Each cart entry becomes a CartItem and a numbered summary block. For two entries, 3 at
        // "40.50" and 1 at "19", totalAmount becomes 121.5 + 19 = 140.5, and the first block
        // starts with "1. Product Name :".
        for(Map.Entry<String, Product> m : cart.entrySet()) {
            CartItem cartItem=new CartItem();
            cartItem.setProduct(m.getValue());
            cartItems.add(cartItem);
            System.out.println("KeyKeyKeyKeyKeyKeyKey = " + m.getKey() + ", Value = " + m.getValue());
            orderSummary+=i+". Product Name :"+m.getValue().getName()+ " \n Product Code :"+m.getValue().getProductCode()+" \n Qty :"+m.getValue().getProductCount()+" \n Amount : As displayed on app\n";
            // parseFloat throws NumberFormatException for an offer price that is not a number; the
            // count multiplies a per-unit price.
            totalAmount =totalAmount+(m.getValue().getProductCount()*Float.parseFloat(m.getValue().getOfferPrice()));
            i++;
        }

        nameText = (TextView) findViewById(R.id.name);
        amountText = (TextView) findViewById(R.id.txt_amount);
        discountedAmountText = (TextView) findViewById(R.id.after_discount);
        couponCodeText = (TextView) findViewById(R.id.txt_coupon_code);
        // The discounted line stays hidden until applyCoupon reports a result.
        discountedAmountText.setVisibility(View.GONE);
        // %.2f rounds to two decimals, so a total of 140.5 shows as 140.50 after the currency
        // symbol.
        amountText.setText("Payable amount is "+rs+" "+String.format("%.2f",totalAmount));
        Button applyButton = (Button) findViewById(R.id.btn_apply);
        Button addressButton = (Button) findViewById(R.id.btn_addresses);
        nameText = (TextView) findViewById(R.id.name);
        mobileText = (TextView) findViewById(R.id.mobile);
        addressLine1Text = (TextView) findViewById(R.id.addressLine1);
        addressLine2Text = (TextView) findViewById(R.id.addressLine2);
        addressIdText=(TextView) findViewById(R.id.txt_address_Id);

        // Fills the form from the intent's address. addressIdText stays empty, so submitting saves
        // it as a new address unless a default or picked address sets the id first.
        if(selectedAddress != null){
            nameText.setText(selectedAddress.getUserName());
            mobileText.setText(selectedAddress.getUserContactNo());
            addressLine1Text.setText(selectedAddress.getUserAddress1());
            addressLine2Text.setText(selectedAddress.getUserAddress2());

        }
        addressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the current user on each click; the dialog lists every stored address for
                // that email.
                showAddressDialog(firebaseAuth.getCurrentUser().getEmail());
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code is refused here. Otherwise the lookup runs asynchronously and
                // updates the amount lines when it returns.
                String code=couponCodeText.getText().toString();
                if(TextUtils.isEmpty(code)){
                    Toast.makeText(getApplicationContext(), "Please enter coupon code", Toast.LENGTH_SHORT).show();
                    return;
                }
                applyCoupon(code);
            }
        });

        paymentModeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        paymentModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Cash sets the flag to "N" and appends a cash line to orderSummary; the online
                // button sets "Y". The flag is read only when proceedToPayment's callback runs.
                if(checkedId == R.id.txt_cod){
                onlinePaymentFlag="N";
                    orderSummary+="\n I will pay order amount by Cash.";
                }

                else if(checkedId == R.id.txt_payTm){

                    onlinePaymentFlag="Y";

                }



            }
        });
         submitButton = (Button) findViewById(R.id.add_button);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        FirebaseStorage.getInstance().getReference();

        submitButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {

                        // getCheckedRadioButtonId returns -1 when nothing is checked, so
                        // findViewById gives null and the submit stops with a prompt.
                        paymentModeGroup = (RadioGroup) findViewById(R.id.radioGroup);
                        // get selected radio button from radioGroup
                        int selectedId = paymentModeGroup.getCheckedRadioButtonId();

                        // find the radiobutton by returned id
                        RadioButton radioButton = (RadioButton) findViewById(selectedId);
                        if(radioButton == null){
                            Toast.makeText(getApplicationContext(),"Please select payment mode!" , Toast.LENGTH_SHORT).show();
                            return;
                        }
                        System.out.println("radioGroup.getTag()"+paymentModeGroup.getTag());
                        System.out.println("selectedRadioButton.getTag()"+radioButton.getTag());
                        // Fields are checked in the order name, mobile, block and society, then
                        // location. The first empty one gets an error and the click ends there.
                        String name=nameText.getText().toString();
                        if(TextUtils.isEmpty(name)){
                            Toast.makeText(getApplicationContext(),"Enter Name!" , Toast.LENGTH_SHORT).show();
                            nameText.setError("Enter Name!");
                            nameText.requestFocus(name.length());
                            return;

                        }
                        String mobile=mobileText.getText().toString();
                        if(TextUtils.isEmpty(mobile)){
                            Toast.makeText(getApplicationContext(),"Enter Mobile No.!" , Toast.LENGTH_SHORT).show();
                            mobileText.setError("Enter Mobile No.!");
                            mobileText.requestFocus(mobile.length());
                            return;

                        }
                        String addressLine1=addressLine1Text.getText().toString();
                        if(TextUtils.isEmpty(addressLine1)){
                            Toast.makeText(getApplicationContext(),"Enter Block No. and society!" , Toast.LENGTH_SHORT).show();
                            addressLine1Text.setError("Enter Block No. and society!");
                            addressLine1Text.requestFocus(addressLine1.length());
                            return;

                        }
                        String addressLine2=addressLine2Text.getText().toString();
                        if(TextUtils.isEmpty(addressLine2)){
                            Toast.makeText(getApplicationContext(),"Enter Location!" , Toast.LENGTH_SHORT).show();
                            addressLine2Text.setError("Enter Location!");
                            addressLine2Text.requestFocus(addressLine2.length());
                            return;

                        }
                        // The address is rebuilt from the visible fields, stamped with the current
                        // date, time and the signed-in email.
                        AddressModel address=new AddressModel();
                        address.setUserName(nameText.getText().toString());
                        address.setUserContactNo(mobileText.getText().toString());
                        address.setUserAddress1(addressLine1Text.getText().toString());
                        address.setUserAddress2(addressLine2Text.getText().toString());
                        address.setCreatedDate(getCurrentDate());
                        address.setCreatedTime(getCurrentTime12h());
                        address.setUserEmail(firebaseAuth.getCurrentUser().getEmail());
                        // A stored address carries its id in addressIdText, so only hand-entered
                        // or intent-supplied addresses are written as new. Editing a picked
                        // address keeps its id, and the edits are not saved as a separate address.
                        if(TextUtils.isEmpty(addressIdText.getText().toString())) {
                            DatabaseWriter writer = new DatabaseWriter();
                            writer.saveAddress(address);
                        }
                        // flag is always true from here, so proceedToPayment continues as soon as
                        // the SERVICE read returns.
                        proceedToPayment(address,true);

                        }


                });


    }
    AddressModel selectedAddress=null;
    RadioGroup paymentModeGroup;

@Override
    public void onClick(View view){
        if(view == pickImageButton){
            pickImage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_home, menu);
        // The add item is retitled; onOptionsItemSelected opens the coupon list from it.
        MenuItem item=        menu.findItem(R.id.add);
        item.setTitle("My Rewards");
        return true;
    }
    /**
     * Reads a Gson-serialized map of products from the "MyPrefs" preferences. The TypeToken keeps
     * the generic HashMap<String,Product> type for deserialization, and a missing key yields null.
     */
    public HashMap<String,Product> loadCart(String key) {
        SharedPreferences mPrefs = getSharedPreferences("MyPrefs",0);
        Gson gson = new Gson();
        String json = mPrefs.getString(key, null);
        Type type = new TypeToken<HashMap<String,Product>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
/**
 * Builds an order from the visible name, address and mobile fields, the cart total and
 * appliedCoupon. Delivery, shop and receiver fields start as empty strings, and the caller sets
 * the status.
 */
private Order buildOrder(String modeOfPayment){
    System.out.println("ModeOfPayment"+modeOfPayment);
    Order order = new Order();
    order.setOrderMode("O");
    order.setUser(getCurrentUserId());
    order.setCreatedDate(BaseActivity.getCurrentDate());
    order.setCreatedTime(BaseActivity.getCurrentTime12h());
    order.setExpectedDelDate("");
    order.setExpectedDelTime("");
    order.setShopName("");
    order.setServiceEmail("");
    order.setDeliveryPersonEmail("");
    order.setDeliveryPersonContactNo("");
    order.setDeliveryPersonName("");
    order.setUserName(nameText.getText().toString());
    // Both address lines are joined with two spaces into one address string.
    order.setUserAddress(addressLine1Text.getText().toString()+"  "+addressLine2Text.getText().toString());
    order.setUserContactNo(mobileText.getText().toString());
    order.setModeOfPayment(modeOfPayment);
    // The amount is the total less the coupon amount, written as a float string without rounding:
    // 140.5 less 20 gives "120.5".
    order.setOrderAmount(String.valueOf(totalAmount-appliedCoupon.getCouponAmount()));
    order.setSignatureOfReceiver("");
    order.setCouponId(appliedCoupon.getCouponId());
    order.setCouponAmount(appliedCoupon.getCouponAmount());
    order.setDeliveredDate("");
    order.setDeliveredTime("");
    order.setOrderType("A");
    order.setDeliveryCharges("0");
    order.setDeliveryOption("");


return order;

}
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);

        // Request code 234 matches the chooser started by pickImage.
        if(requestCode == 234 && resultCode == RESULT_OK && data != null && data.getData() != null){
            imageUri = data.getData();
            Log.i("filePath",imageUri.toString());

            try{
                if (null != imageUri) {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                    pictureView.setImageBitmap(bitmap);

                }

                else {
                    // then you'll get the bitmap to be pick from the bundle
                Bitmap bitmap = (Bitmap)data.getExtras().get("data");
                pictureView.setImageBitmap(bitmap);

            }
        }catch(IOException e){
                e.printStackTrace();
            }
        }else if(data!=null){
            Bitmap bitmap = (Bitmap)data.getExtras().get("data");
           pictureView.setImageBitmap(bitmap);
        }
    }

    // in this method we are picking image from gallery for set in bit map image our select

    private void pickImage(){
        // Asks for any image type through a chooser; the result comes back to onActivityResult
        // with request code 234.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent , "Select Picture"),234);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getItemAtPosition(position).toString()){
            case "Select one State":

                break;

            case "Samsung":

                break;



        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            case R.id.add:

                // Passes the user's uid; the coupon dialog matches it against each coupon's uid
                // field.
                showCouponDialog(firebaseAuth.getCurrentUser().getUid());
                return true;

            // Home opens the main screen and closes this one.
            case R.id.home:
                Intent in=new Intent(this, PannHutHomeActivity.class);
                startActivity(in);
                finish();
                return true;

        }


        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Hides the progress bar each time the screen comes back to the front.
        progressBar.setVisibility(View.GONE);

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the login without signing in: this screen needs a signed-in user.
        if (firebaseAuth.getCurrentUser() == null)
            finish();
    }
    // Only a user signed in when the screen opened has this listener.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addressQuery != null)
            addressQuery.removeEventListener(addressListener);
    }
    private void loadDefaultAddress(String user) {

        // A live listener: every change under ADDRESS for this email refreshes the form, replacing
        // whatever was typed, picked or passed in.
        addressQuery = FirebaseDatabase.getInstance().getReference("ADDRESS").orderByChild("userEmail").equalTo(user);
        addressListener = addressQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    AddressModel address = postSnapshot.getValue(AddressModel.class);
                    // Only addresses flagged "Y" are copied. If several are flagged, the last
                    // child read wins, and its id marks the form as a stored address.
                    if ("Y".equalsIgnoreCase(address.getDefaultAddress())) {
                        nameText.setText(address.getUserName());
                        mobileText.setText(address.getUserContactNo());
                        addressLine1Text.setText(address.getUserAddress1());
                        addressLine2Text.setText(address.getUserAddress2());
                        addressIdText.setText(address.getId());
                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });

        }
    /**
     * Lists the user's active coupons in a dialog that cannot be cancelled by back or an outside
     * tap. Tapping a row sets appliedCoupon and the code field; OK just closes it.
     */
    private void showCouponDialog(String user) {

        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.review_dialog, viewGroup, false);

        //Now we need an AlertDialog.Builder object
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        builder.setCancelable(false);
        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);

        // The binding against the dialog's view must come before recyclerView is used below.
        ButterKnife.bind(this, dialogView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));

        // The list is filled in the Firebase callback, and the tap listener reads the same list,
        // so tapped positions match the adapter's rows.
        List<CouponModel> coupons = new ArrayList<>();
        recyclerView.addOnItemTouchListener(new TapTouchListener(getApplicationContext(), new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A pick sets appliedCoupon without updating the amount lines; pressing Apply
                // later looks the code up again and replaces it.
                appliedCoupon=coupons.get(position);
                couponCodeText.setText(coupons.get(position).getCouponCode());
               alertDialog.dismiss();
            }
        }));

        // A single read. The dialog is shown only from onDataChange, so a cancelled read leaves
        // nothing on screen.
        FirebaseDatabase.getInstance().getReference("COUPON_MASTER/" ).orderByChild("uid").equalTo(user).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                        CouponModel coupon = postSnapshot.getValue(CouponModel.class);
                                        // Only coupons with status "A" are listed.
                                        if("A".equalsIgnoreCase(coupon.getStatus()))
                                            coupons.add(coupon);
                                    }
                                    // With no active coupon, one placeholder row whose created
                                    // date carries the message is shown instead.
                                    if(coupons.size()==0){
                                        CouponModel coupon=new CouponModel();
                                        coupon.setCreatedDate("No coupon found");
                                        coupon.setCreatedTime("");
                                        coupons.add(coupon);
                                    }
                                    CouponAdapter adapter = new CouponAdapter(coupons, getApplicationContext());
                                    recyclerView.setAdapter(adapter);

                                    alertDialog.show();

                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    Log.e("dd", "Failed to read user", databaseError.toException());
                                }
                            });


        //handling the button click to close the dialog
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

}
    /**
     * Resets the coupon state, then reads once every coupon whose customerEmail is the user's
     * email. It keeps the last one whose code matches case-insensitively and whose status is "A".
     */
    private void applyCoupon(String code){
        couponApplied=false;
        appliedCoupon=new CouponModel();
        FirebaseDatabase.getInstance().getReference().child("COUPON_MASTER/").orderByChild("customerEmail").equalTo(firebaseAuth.getCurrentUser().getEmail()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    CouponModel coupon = postSnapshot.getValue(CouponModel.class);
                    if(code.equalsIgnoreCase(coupon.getCouponCode()))
                        if("A".equalsIgnoreCase(coupon.getStatus())) {
                         couponApplied=true;
                         appliedCoupon=coupon;
                        }
                }
                // On success the discounted total appears and the original is struck through. A
                // total of 140.5 with a coupon of 20 shows 120.50, and the symbol here always
                // comes from the string resource.
                if(couponApplied) {
                    discountedAmountText.setVisibility(View.VISIBLE);
                    String rs = getResources().getString(R.string.rs);

                    discountedAmountText.setText("Payable amount is "+rs + " " + String.format("%.2f",totalAmount - appliedCoupon.getCouponAmount()));
                    discountedAmountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_white_whatsapp, 0, 0, 0);
                    amountText.setPaintFlags(amountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    showCouponSuccessDialog();

                }
                else {
                    discountedAmountText.setVisibility(View.VISIBLE);
                    // setPaintFlags(0) clears every paint flag, including a strike-through left by
                    // an earlier success.
                    amountText.setPaintFlags(0);
                    discountedAmountText.setText("  Opps!!! Invalid Coupon code");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });

    }
    /**
     * Shows a confirmation dialog whose OK button only dismisses it.
     */
    private void showCouponSuccessDialog() {

        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_coupon_alert, viewGroup, false);

        //Now we need an AlertDialog.Builder object
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();

        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        //handling the button click to close the dialog
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();



    }
    /**
     * Lists every stored address for the email. Tapping a row copies its fields and id into the
     * form, so submit won't save it again.
     */
    private void showAddressDialog(String user) {

        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.address_dialog, viewGroup, false);

        //Now we need an AlertDialog.Builder object
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);
        builder.setCancelable(false);
        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);

        ButterKnife.bind(this, dialogView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));

        List<AddressModel> addresses = new ArrayList<>();
        recyclerView.addOnItemTouchListener(new TapTouchListener(getApplicationContext(), new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                nameText.setText(addresses.get(position).getUserName());
                mobileText.setText(addresses.get(position).getUserContactNo());
                addressLine1Text.setText(addresses.get(position).getUserAddress1());
                addressLine2Text.setText(addresses.get(position).getUserAddress2());
                addressIdText.setText(addresses.get(position).getId());
                alertDialog.dismiss();
            }
        }));

        FirebaseDatabase.getInstance().getReference("ADDRESS" ).orderByChild("userEmail").equalTo(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    AddressModel address = postSnapshot.getValue(AddressModel.class);
                    addresses.add(address);
                }
                // An empty result shows a single placeholder row with the message in its first
                // address line.
                if(addresses.size()==0){
                    AddressModel address=new AddressModel();
                    address.setUserAddress1("No Address Found");
                    addresses.add(address);
                }
                AddressAdapter adapter = new AddressAdapter(addresses, getApplicationContext());
                recyclerView.setAdapter(adapter);

                alertDialog.show();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });


        //handling the button click to close the dialog
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

}
    /**
     * Sum of quantity times offer price over the cart, computed once in onCreate; buildOrder and
     * applyCoupon read it.
     */
    float totalAmount=0.0f;
    List<CartItem> cartItems=new ArrayList<>();
    /**
     * Reads the whole SERVICE node once and maps each service id to its player id. It then hands
     * that map on with the order.
     */
    private void proceedToPayment(final AddressModel address, final boolean flag) {
        final Map<String,String> serviceMap=new HashMap<>();

        FirebaseDatabase.getInstance();

        FirebaseDatabase.getInstance().getReference("SERVICE").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                   // The next screen is chosen only after the read returns, so a slow or cancelled
                   // read leaves the user on this screen.
                   serviceAvailable=flag;
                timber.log.Timber.d("flagService:flagService" + serviceAvailable);
                if(serviceAvailable) {

                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Service service = postSnapshot.getValue(Service.class);
                        serviceMap.put(service.getServiceID(), service.getPlayerId());
                    }

                    // The map is nested as a list inside a list, stored under "list" through
                    // putParcelableArrayList, and copied into the next intent's extras.
                    List<Map<String, String>> serviceMaps = new ArrayList<>();
                    serviceMaps.add(serviceMap);
                    Bundle bundle = new Bundle();
                    ArrayList list = new ArrayList<>();
                    list.add(serviceMaps);

                    bundle.putParcelableArrayList("list", list);


                    // An online order gets status "A" and opens the online payment screen while
                    // this one stays open. A cash order gets status "P", also passes the
                    // "whatsApp" extra, and finishes this screen.
                    if("Y".equalsIgnoreCase(onlinePaymentFlag)){
                        Order order = buildOrder("PayTm");
                        order.setStatus("A");

                        address.setUserName(nameText.getText().toString());
                        address.setUserContactNo(mobileText.getText().toString());
                        Intent intent = new Intent(PaymentOptionActivity.this, PayTMActivity.class);
                        intent.putExtra("address", address);
                        intent.putExtra("summary", orderSummary);
                        intent.putExtra("order", order);
                        intent.putExtra("mobileNo", mobileNo);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                    else{
                        Order order=buildOrder("Cash");
                        order.setStatus("P");

                        Intent intent=new Intent(PaymentOptionActivity.this, CashPaymentActivity.class);
                        intent.putExtra("address",address);
                        intent.putExtra("summary",orderSummary);
                        intent.putExtra("order",order);
                        intent.putExtra("mobileNo",mobileNo);
                        intent.putExtra("whatsApp", whatsAppNumber);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });

    }
}

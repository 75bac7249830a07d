/*
 * Shows a form for name, mobile number and two address lines, and checks that none of them is
 * empty. On success it saves a new AddressModel through FirebaseAddressStore and opens
 * DisplayMyProfileActivity with the page extra set to "AD". The checks run top to bottom and stop
 * at the first empty field, which gets a toast, an inline error and focus. The toolbar's up arrow
 * goes back, while the home menu item starts PannHutHomeActivity and finishes this screen.
 */
package com.telnovo.paanhut.address;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.myprofile.DisplayMyProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    EditText nameInput;
    EditText mobileInput;
    EditText addressLine1Input;

    EditText addressLine2Input;
    List<AddressModel> addresses = new ArrayList<>();
    /**
     * Replaced by a fresh model on each successful save, so values never carry over from an
     * earlier save.
     */
    AddressModel address = new AddressModel();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_add_address);
        // System bar background drawing and the window background drawable are set only on API 21
        // and up, where that flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable d = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(d);
        }
        Toolbar pannhutToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(pannhutToolbar);
        // These calls rely on the toolbar having just been installed as the support action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Address");
        Button button = findViewById(R.id.button);
        nameInput = findViewById(R.id.name);
        mobileInput = findViewById(R.id.mobile);
        addressLine1Input = findViewById(R.id.addressLine1);
        addressLine2Input = findViewById(R.id.addressLine2);
        button.setOnClickListener(this);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with the name filled and the mobile number empty, only the mobile
                // field gets a toast and an error, and nothing is saved. TextUtils.isEmpty treats
                // both null and zero-length text as empty, but a field holding only spaces passes.
                if (TextUtils.isEmpty(nameInput.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter Name !", Toast.LENGTH_SHORT).show();
                    nameInput.setError("Enter Name !");
                    nameInput.requestFocus(nameInput.getText().length());
                } else if (TextUtils.isEmpty(mobileInput.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter Mobile No. !", Toast.LENGTH_SHORT).show();
                    mobileInput.setError("Enter Mobile No.  !");
                    mobileInput.requestFocus(mobileInput.getText().length());
                } else if (TextUtils.isEmpty(addressLine1Input.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter address !", Toast.LENGTH_SHORT).show();
                    addressLine1Input.setError("Enter address !");
                    addressLine1Input.requestFocus(addressLine1Input.getText().length());
                } else if (TextUtils.isEmpty(addressLine2Input.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter location !", Toast.LENGTH_SHORT).show();
                    addressLine2Input.setError("Enter location !");
                    addressLine2Input.requestFocus(addressLine2Input.getText().length());
                } else {
                    if (!TextUtils.isEmpty(nameInput.getText()) && !TextUtils.isEmpty(mobileInput.getText()) && !TextUtils.isEmpty(addressLine1Input.getText()) && !TextUtils.isEmpty(addressLine2Input.getText())) {
                        FirebaseAddressStore firebaseAddressStore = new FirebaseAddressStore();
                        address = new AddressModel();
                        address.setUserName(nameInput.getText().toString());
                        // The user email property is set from getCurrentUserId.
                        // AddressListActivity later shows only addresses whose user email equals
                        // the signed-in user's email, ignoring case.
                        address.setUserEmail(getCurrentUserId());
                        address.setUserAddress1(addressLine1Input.getText().toString());
                        address.setUserAddress2(addressLine2Input.getText().toString());
                        address.setUserContactNo(mobileInput.getText().toString());
                        // Date and time come from the BaseActivity helpers at the moment of
                        // saving. Status is set to "A" and society to an empty string, so neither
                        // is left null.
                        address.setCreatedDate(getCurrentDate());
                        address.setCreatedTime(getCurrentTime12h());
                        address.setStatus("A");
                        address.setSociety("");
                        firebaseAddressStore.saveAddress(address);
                    }

                    // The next screen is started right after saveAddress returns; nothing here
                    // waits for or checks a result from the store.
                    Intent intent = new Intent(getApplicationContext(), DisplayMyProfileActivity.class);
                    intent.putExtra("page", "AD");
                    startActivity(intent);
                }

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Only the app's own home item is handled here. Every other item, including the up arrow,
        // which uses android.R.id.home, falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.home:
                Intent intent = new Intent(this, PannHutHomeActivity.class);
                startActivity(intent);

                // finish removes this form from the back stack, so pressing back from home does
                // not return to it.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }
}

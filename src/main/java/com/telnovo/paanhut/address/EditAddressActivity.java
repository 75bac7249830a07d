package com.telnovo.paanhut.address;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class EditAddressActivity extends BaseActivity implements View.OnClickListener{

    EditText nameEdit,mobileEdit,addressLine1Edit, addressLine2Edit;
    AddressModel address;
    List<AddressModel> notes=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);

        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Edit Address");
        Button updateButton = (Button) findViewById(R.id.button);
        updateButton.setText("Update");
        // getExtras() and the "address" parcelable must both be present, because the fields are
        // filled from the record, and its id later serves as the database key.
        address=getIntent().getExtras().getParcelable("address");
        nameEdit=(EditText)findViewById(R.id.name);
        mobileEdit=(EditText)findViewById(R.id.mobile);
        addressLine1Edit=(EditText)findViewById(R.id.addressLine1);
        addressLine2Edit=(EditText)findViewById(R.id.addressLine2);
        nameEdit.setText(address.getUserName());
        mobileEdit.setText(address.getUserContactNo());
        addressLine1Edit.setText(address.getUserAddress1());
        addressLine2Edit.setText(address.getUserAddress2());
        // The listener set on the next statement replaces this one, so this button never calls the
        // activity's own empty onClick.
        updateButton.setOnClickListener(this);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(nameEdit.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter Name !", Toast.LENGTH_SHORT).show();
                    nameEdit.setError("Enter Name !");
                    nameEdit.requestFocus(nameEdit.getText().length());
                    return;
                }
                else if (TextUtils.isEmpty(mobileEdit.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter Mobile No. !", Toast.LENGTH_SHORT).show();
                    mobileEdit.setError("Enter Mobile No.  !");
                    mobileEdit.requestFocus(mobileEdit.getText().length());
                    return;
                }

                else if (TextUtils.isEmpty(addressLine1Edit.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter address !", Toast.LENGTH_SHORT).show();
                    addressLine1Edit.setError("Enter address !");
                    addressLine1Edit.requestFocus(addressLine1Edit.getText().length());
                    return;
                }
                else if (TextUtils.isEmpty(addressLine2Edit.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter location !", Toast.LENGTH_SHORT).show();
                    addressLine2Edit.setError("Enter location !");
                    addressLine2Edit.requestFocus(addressLine2Edit.getText().length());
                    return;
                }


                else if (!TextUtils.isEmpty(nameEdit.getText()) && !TextUtils.isEmpty(mobileEdit.getText()) && !TextUtils.isEmpty(addressLine1Edit.getText()) && !TextUtils.isEmpty(addressLine2Edit.getText())) {
                    FirebaseAddressStore store=new FirebaseAddressStore();
                    // The text is written into the model received from the intent, so its id stays
                    // the same and updateAddress targets the same database node.
                    address.setUserName(nameEdit.getText().toString());
                    address.setUserAddress1(addressLine1Edit.getText().toString());
                    address.setUserAddress2(addressLine2Edit.getText().toString());
                    address.setUserContactNo(mobileEdit.getText().toString());
                    store.updateAddress(address);
                }
                // The profile screen opens right after updateAddress is called; Firebase writes
                // complete asynchronously, so this step does not wait for the save to finish.
                Intent intent =new Intent(getApplicationContext(), DisplayMyProfileActivity.class);
                startActivity(intent);

            }
        });


    }

    @Override
    public void onClick(View view) {
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // R.id.home is an id from the app's own resources, not android.R.id.home, so the toolbar's
        // up arrow falls through to the default case and reaches onSupportNavigateUp.
        switch (id) {
            case R.id.home:
                Intent i = new Intent(this,
                        PannHutHomeActivity.class);
                startActivity(i);
                // finish() removes this screen from the back stack, so going back from the home
                // screen does not return to the edit form.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }
}

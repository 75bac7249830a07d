/*
 * Form for sending a customer support request. onCreate takes an optional "supportModel"
 * Parcelable and fills the fields from it. On submit it checks the required fields, copies the
 * form into the model with the current date and time and status "A", and saves it through
 * DatabaseWriter. It then opens PannHutHomeActivity and finishes, and stores the contact details
 * in "MyPrefs".
 */
package com.telnovo.paanhut.support;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.DatabaseWriter;
import com.telnovo.paanhut.home1.PannHutHomeActivity;

public class SupportActivity extends BaseActivity {

    EditText nameInput;
    EditText mobileInput;
    EditText whatsAppInput;
    EditText addressLine1Input;
    EditText addressLine2Input;
    EditText emailInput;

    /**
     * Inflates custom_toast with the given text and shows it for the long duration, full width at
     * the top of the screen, offset 100 pixels down.
     */
    private void showToast(String txt) {
        View layout = getLayoutInflater().inflate(R.layout.custom_toast,
                (ViewGroup) findViewById(R.id.custom_toast_layout));

        TextView text = (TextView) layout.findViewById(R.id.txtvw);
        text.setText(txt);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 100);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.customer_support_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Customer Support");
        Button submitButton =(Button) findViewById(R.id.buttonOk);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }

        // This runs after the field initializer, so it replaces the default model: if extras exist
        // but lack the key, supportModel becomes null, and a missing extras Bundle throws
        // NullPointerException.
        supportModel = getIntent().getExtras().getParcelable("supportModel");
        nameInput = (EditText) findViewById(R.id.name);
        mobileInput = (EditText) findViewById(R.id.mobile);
        whatsAppInput = (EditText) findViewById(R.id.txt_whatsUp);
        emailInput = (EditText) findViewById(R.id.email);
        addressLine1Input = (EditText) findViewById(R.id.addressLine1);
        addressLine2Input = (EditText) findViewById(R.id.addressLine2);
        // Fields are filled in only when a model was passed in.
        if(null!= supportModel) {
            nameInput.setText(supportModel.getUserName());
            mobileInput.setText(supportModel.getContactNo());
            emailInput.setText(supportModel.getEmail());
            addressLine1Input.setText(supportModel.getAddress1());
            addressLine2Input.setText(supportModel.getAddress2());
            whatsAppInput.setText(supportModel.getWhatsApp());
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(nameInput.getText())) {
                    showToast("Enter Name !");
                    nameInput.requestFocus(nameInput.getText().length());
                    return;

                }
                if (TextUtils.isEmpty(mobileInput.getText())) {
                    showToast("Enter Mobile No. !");
                    mobileInput.requestFocus(mobileInput.getText().length());
                    return;

                }
                if (TextUtils.isEmpty(emailInput.getText())) {
                    showToast("Enter Email Address !");
                    emailInput.requestFocus(emailInput.getText().length());
                    return;

                }
                if (TextUtils.isEmpty(addressLine1Input.getText())) {
                    showToast("Enter address !");
                    addressLine1Input.requestFocus(addressLine1Input.getText().length());
                    return;

                }
                // Null here only when the intent's extras lacked "supportModel".
                if(null == supportModel) {
                    supportModel = new SupportModel();
                }
                supportModel.setUserName(nameInput.getText().toString());
                supportModel.setEmail(emailInput.getText().toString());
                supportModel.setAddress1(addressLine1Input.getText().toString());
                supportModel.setAddress2(addressLine2Input.getText().toString());
                supportModel.setContactNo(mobileInput.getText().toString());
                // getCurrentDate and getCurrentTime12h are not defined in this class, so they come
                // from BaseActivity.
                supportModel.setCreatedDate(getCurrentDate());
               supportModel.setCreatedTime(getCurrentTime12h());
                supportModel.setWhatsApp(whatsAppInput.getText().toString());
                supportModel.setStatus("A");
                // submitSupport calls startActivity and finish, but finish only ends the activity
                // later, so the preference writes below still run.
                submitSupport(supportModel);

                SharedPreferences mPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPrefs.edit();
                // Replaces any earlier values under these keys; commit() writes them at once.
                mEditor.putString("appCall", supportModel.getContactNo());
                mEditor.putString("appWhatsApp", supportModel.getWhatsApp());
                mEditor.putString("appEmail", supportModel.getEmail());
                mEditor.putString("appAddress1", supportModel.getAddress1());
                mEditor.putString("appAddress2", supportModel.getAddress2());
                mEditor.commit();
            }
        });
    }


    /**
     * Uses the shared "home" menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Matches the app's own R.id.home, not android.R.id.home; the toolbar's up arrow is
            // handled by onSupportNavigateUp.
            case R.id.home: {
                Intent i = new Intent(SupportActivity.this, PannHutHomeActivity.class);
                startActivity(i);
                finish();
                return true;

            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Hands the model to DatabaseWriter.saveSupport and goes home without checking any result.
     */
    private void submitSupport(SupportModel supportModel) {
        DatabaseWriter databaseWriter = new DatabaseWriter();
        databaseWriter.saveSupport(supportModel);
        Intent i = new Intent(SupportActivity.this, PannHutHomeActivity.class);
        startActivity(i);
        finish();

    }

    /**
     * Default model that onCreate always replaces with the intent's extra.
     */
    SupportModel supportModel= new SupportModel();

}

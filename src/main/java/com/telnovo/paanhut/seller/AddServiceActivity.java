/*
 * Collects a new service from a form and saves it for the signed-in user. The click handler trims
 * every field and stops at the first empty required one through isMissing. It then builds a
 * Service whose e-mail, creator and owner are all the current Firebase user's e-mail, sets the
 * dates, status, online mode and display order, and hands it to DatabaseWriter. It finally reopens
 * the service list and closes itself.
 */
package com.telnovo.paanhut.seller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.DatabaseWriter;

/**
 * Form for a new service of the signed-in user. The service is saved as pending ("P") until it is
 * approved, then the service list opens again.
 */
public class AddServiceActivity extends BaseActivity {

    /**
     * Only the WhatsApp field may be empty. Every other field is checked before a save.
     */
    EditText ownerNameInput, nameInput, descriptionInput, mobileInput, whatsappInput, addressInput, pinCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_service_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Service");

        ownerNameInput = (EditText) findViewById(R.id.ownerName);
        nameInput = (EditText) findViewById(R.id.name);
        descriptionInput = (EditText) findViewById(R.id.description);
        mobileInput = (EditText) findViewById(R.id.mobile);
        whatsappInput = (EditText) findViewById(R.id.whatsappNo);
        addressInput = (EditText) findViewById(R.id.address);
        pinCodeInput = (EditText) findViewById(R.id.txt_pin_code);

        Button addButton = (Button) findViewById(R.id.add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed first, so a field holding only spaces counts as empty in
                // isMissing.
                String ownerName = ownerNameInput.getText().toString().trim();
                String name = nameInput.getText().toString().trim();
                String description = descriptionInput.getText().toString().trim();
                String mobile = mobileInput.getText().toString().trim();
                String whatsappNo = whatsappInput.getText().toString().trim();
                String address = addressInput.getText().toString().trim();
                String pinCode = pinCodeInput.getText().toString().trim();

                // Only the first empty required field is reported; the WhatsApp number is optional.
                if (isMissing(ownerNameInput, ownerName, "Enter Owner Name!")
                        || isMissing(nameInput, name, "Enter Service Name!")
                        || isMissing(descriptionInput, description, "Enter Service Description!")
                        || isMissing(mobileInput, mobile, "Enter Mobile No.!")
                        || isMissing(addressInput, address, "Enter Service Address!")
                        || isMissing(pinCodeInput, pinCode, "Enter Area Postal Code!")) {
                    return;
                }

                // This needs a signed-in Firebase user; getCurrentUser() is dereferenced without a
                // null check.
                String userEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
                Service service = new Service();
                service.setOwnerName(ownerName);
                service.setServiceName(name);
                service.setServiceDesc(description);
                service.setMobile(mobile);
                service.setWhatsAppNo(whatsappNo);
                service.setAddress(address);
                service.setPinCode(pinCode);
                // The same e-mail goes into three fields: the service's contact, its creator and
                // its owner.
                service.setEmail(userEmail);
                service.setCreatedBy(userEmail);
                service.setServiceOwnedBy(userEmail);
                // The creation time is stored twice, as a date from getCurrentDate and as a number
                // from getTodayMillis, both BaseActivity helpers.
                service.setCreatedDate(getCurrentDate());
                service.setSystemCreatedDate(getTodayMillis());
                // A new service always starts with these fixed status, online mode and display
                // order values. Nothing on this screen lets the user change them.
                service.setStatus("P");
                service.setOnlineMode("N");
                service.setDisplayOrder(99f);

                // The write is started without waiting for a result, so the toast and the
                // navigation below happen even if the save fails later.
                new DatabaseWriter().saveService(service);

                Toast.makeText(getApplicationContext(), "Service added. It will be active once approved.", Toast.LENGTH_LONG).show();
                // The list finished itself when it opened this screen, so it is started again.
                startActivity(new Intent(AddServiceActivity.this, ServiceListActivity.class));
                finish();
            }
        });
    }

    /**
     * Returns true and marks the field only when value is empty. Because the caller chains the
     * checks with ||, the first true stops the chain, so later fields are neither checked nor
     * marked.
     */
    private boolean isMissing(EditText field, String value, String message) {
        if (TextUtils.isEmpty(value)) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            field.setError(message);
            field.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

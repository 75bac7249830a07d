/*
 * Lets the user cancel an order. It reads the order id from the launching intent and asks for a
 * reason from a radio group, with free text allowed only for the Other choice. On submit it marks
 * the order cancelled under the ORDER node and opens the Confirm screen. The radio listener and
 * the submit handler share reasonGroup and reasonInput, and cancelOrder does the two database
 * writes.
 */
package com.telnovo.paanhut.myorder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.Confirm;

public class CancelOrderActivity extends BaseActivity {

    private ProgressBar progressBar;
    private Button submitButton;
    RadioGroup reasonGroup;
    RadioButton selectedReason;
    EditText reasonInput;
    /**
     * Key of the order under ORDER, taken from the orderId extra; cancelOrder writes beneath it.
     */
    String orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cancel_order_activity);

        // Draw the system bar backgrounds with the toolbar drawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable myDrawable = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(myDrawable);
        }
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle("Reason of cancellation");
        orderId = getIntent().getStringExtra("orderId");
        String orderStatus = getIntent().getStringExtra("status");


        FirebaseAuth auth = FirebaseAuth.getInstance();

        reasonGroup = (RadioGroup) findViewById(R.id.reasonGroup);
        reasonInput = (EditText) findViewById(R.id.cancel_reason);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        submitButton = (Button) findViewById(R.id.sign_up_button);

        RadioGroup rGroup = (RadioGroup) findViewById(R.id.reasonGroup);
        // Enables the text box only while the checked button's label is Other, compared ignoring
        // case; any other choice disables the box but leaves its text in place.
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int id = rGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(id);
                String type = rb.getText().toString();
                if ("Other".equalsIgnoreCase(type))
                    reasonInput.setEnabled(true);
                else
                    reasonInput.setEnabled(false);
            }
        });
        FirebaseStorage storageInstance = FirebaseStorage.getInstance();

        storageInstance.getReference();

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference productCInfo = database.getReference("PRODUCT_COMPANY");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is null when no button is checked, because getCheckedRadioButtonId then
                // returns -1.
                selectedReason = findViewById(reasonGroup.getCheckedRadioButtonId());
                if (selectedReason == null) {
                    Toast.makeText(getApplicationContext(), "Please select Reason of cancellation ",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // Other requires typed text; the other reasons need none.
                if ("Other".equalsIgnoreCase(selectedReason.getText().toString()) && TextUtils.isEmpty(reasonInput.getText())) {
                    Toast.makeText(getApplicationContext(), "Please Enter Reason of cancellation ",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                String reason = reasonInput.getText().toString();
                // Typed text wins whenever the box is not empty, even if a non-Other button was
                // chosen after typing. Otherwise the button label becomes the reason; for example,
                // picking a label with an empty box stores that label.
                reason = TextUtils.isEmpty(reasonInput.getText()) ? selectedReason.getText().toString() : reason;
                // The confirmation screen starts as soon as the writes are issued, without waiting
                // for them to finish, and the result of cancelOrder is not checked.
                cancelOrder(orderId, reason);

                Intent intent = new Intent(CancelOrderActivity.this, Confirm.class);
                intent.putExtra("Message", "Your Order has been cancelled.");
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the progress bar each time the screen comes back to the front.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Sets status to CN, the value ApprovalPendingFragment filters out, and then stores the
     * reason. The two writes are separate, so one can land without the other. Always returns true.
     */
    private boolean cancelOrder(String orderId, String reason) {

        DatabaseReference orderRef = FirebaseDatabase.getInstance().getReference("ORDER");
        orderRef.child(orderId).child("status").setValue("CN");
        orderRef.child(orderId).child("cancelReason").setValue(reason);
        return true;
    }


}

/*
 * A menu travels in as a Parcelable extra, its fields fill the form, and the update button copies
 * the form back into the same object and passes it to FirebaseWriter.updateMenu. Since updateMenu
 * overwrites the whole record at the menu id, the id and the other fields must come from the extra
 * unchanged. A successful update opens the Confirm screen and closes this one. A charge of 0 is
 * treated as empty in both directions.
 */
package com.telnovo.paanhut.menu;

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

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.Confirm;

/**
 * Edits the menu passed as the Parcelable "menuModel" extra: its name, text, links and delivery
 * terms. The whole record is written back under its menu id.
 */
public class ModifyMenuActivity extends BaseActivity {

    /**
     * The unpacked copy from the intent. Edits go into it and the whole object is saved, so fields
     * not on the form keep their loaded values.
     */
    MenuModel menuModel;
    private EditText nameField, descriptionField, instaField, groupLinkField, deliveryTimeField, fixDeliveryChargeField,
            deliveryChargeOnAmountField, deliveryChargeAmountField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_menu_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Modify Menu");

        // Needs the extras and the "menuModel" entry. Without them this or the next line throws.
        menuModel = getIntent().getExtras().getParcelable("menuModel");
        getSupportActionBar().setSubtitle(menuModel.getMenuFor());

        nameField = (EditText) findViewById(R.id.name);
        descriptionField = (EditText) findViewById(R.id.description);
        instaField = (EditText) findViewById(R.id.txt_insta);
        groupLinkField = (EditText) findViewById(R.id.txt_group_link);
        deliveryTimeField = (EditText) findViewById(R.id.txt_delivery_time);
        fixDeliveryChargeField = (EditText) findViewById(R.id.txt_fix_delivery_Charge);
        deliveryChargeOnAmountField = (EditText) findViewById(R.id.txt_delivery_Charge_on_amount);
        deliveryChargeAmountField = (EditText) findViewById(R.id.txt_delivery_Charge_amount);

        nameField.setText(menuModel.getName());
        descriptionField.setText(menuModel.getTextMenu());
        instaField.setText(menuModel.getInstaPage());
        groupLinkField.setText(menuModel.getGroupLink());
        deliveryTimeField.setText(menuModel.getDeliveryTime());
        // Charges of 0 mean "not set" and are shown as empty fields.
        fixDeliveryChargeField.setText(chargeText(menuModel.getFixedDeliveryCharge()));
        deliveryChargeOnAmountField.setText(chargeText(menuModel.getAmountLessThen()));
        deliveryChargeAmountField.setText(chargeText(menuModel.getDeliveryCharge()));

        Button updateButton = (Button) findViewById(R.id.update_button);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required. The other text fields are saved trimmed, and an empty
                // one is saved as an empty string.
                String name = nameField.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), "Enter Menu Name!", Toast.LENGTH_SHORT).show();
                    nameField.setError("Enter Menu Name!");
                    nameField.requestFocus();
                    return;
                }
                menuModel.setName(name);
                menuModel.setTextMenu(descriptionField.getText().toString().trim());
                menuModel.setInstaPage(instaField.getText().toString().trim());
                menuModel.setGroupLink(groupLinkField.getText().toString().trim());
                menuModel.setDeliveryTime(deliveryTimeField.getText().toString().trim());
                // An empty field becomes 0 through chargeValue, the same value chargeText shows as
                // empty.
                menuModel.setFixedDeliveryCharge(chargeValue(fixDeliveryChargeField));
                // As on the add screen, the conditional charge counts only with both fields filled.
                String amountForDeliveryCharge = deliveryChargeOnAmountField.getText().toString().trim();
                String deliveryCharge = deliveryChargeAmountField.getText().toString().trim();
                // Both parts of the conditional charge must be filled. For example, amount "500"
                // with charge "30" saves 500 and 30, while "500" with an empty charge saves 0 and
                // 0.
                if (!TextUtils.isEmpty(amountForDeliveryCharge) && !TextUtils.isEmpty(deliveryCharge)) {
                    menuModel.setAmountLessThen(Integer.parseInt(amountForDeliveryCharge));
                    menuModel.setDeliveryCharge(Integer.parseInt(deliveryCharge));
                } else {
                    menuModel.setAmountLessThen(0);
                    menuModel.setDeliveryCharge(0);
                }
                // The update stamp comes from the BaseActivity date and 12-hour time helpers.
                menuModel.setLastUpdatedDate(getCurrentDate());
                menuModel.setLastUpdatedTime(getCurrentTime12h());

                // The write is not awaited, so the confirmation below is shown whatever the
                // write's outcome.
                new FirebaseWriter().updateMenu(menuModel);

                Intent goConf = new Intent(ModifyMenuActivity.this, Confirm.class);
                goConf.putExtra("Message", "Menu Successfully Updated");
                startActivity(goConf);
                // Finishing means back from Confirm does not return to the edited form.
                finish();
            }
        });
    }

    private String chargeText(int charge) {
        // For example, 0 becomes "" and 40 becomes "40".
        return charge == 0 ? "" : String.valueOf(charge);
    }

    /**
     * The charge fields accept digits only (see the layout), so an empty field is the only text
     * that is not a number; it means no charge.
     */
    private int chargeValue(EditText field) {
        String text = field.getText().toString().trim();
        // An empty field gives 0, matching chargeText's empty display of 0.
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts as the back button.
        onBackPressed();
        return true;
    }
}

/*
 * Tells the user the cart is empty and sends them back to the home screen to shop. The Continue
 * Shopping button and the toolbar up arrow both call goHome, which reopens home and closes this
 * screen, so Back never returns to an empty cart.
 */
package com.telnovo.paanhut.payment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.home1.PannHutHomeActivity;

/**
 * Shown when a payment screen finds no saved cart ("BK"): says the cart is empty and leads back
 * to the home screen to shop.
 */
public class EmptyCartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_cart_activity);

        // The window background drawable is set only on API 21 and above, the level that has the
        // system-bar flag.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Cart");

        Button shopButton = (Button) findViewById(R.id.btn_continue_shopping);
        shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHome();
            }
        });
    }

    private void goHome() {
        Intent intent = new Intent(this, PannHutHomeActivity.class);
        // CLEAR_TOP reuses a home screen that is already in the back stack and closes every screen
        // above it, instead of stacking another home on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing keeps this screen from staying under home.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes home, like the button, because the payment screen that opened this one has
        // already finished itself.
        goHome();
        return true;
    }
}

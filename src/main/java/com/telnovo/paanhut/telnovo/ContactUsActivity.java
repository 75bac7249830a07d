/*
 * Shows the fixed phone, WhatsApp and e-mail contacts as tappable text views. Each click handler
 * sends its constant to a helper that builds and starts an intent for that channel. callNumber
 * places the call directly, asking for permission first when needed. openWhatsApp chooses between
 * the two WhatsApp packages. sendEmail opens a chooser. Each channel shows a toast when no app can
 * handle it.
 */
package com.telnovo.paanhut.telnovo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telnovo.paanhut.R;

import java.net.URLEncoder;

/**
 * The app's contact details: phone, WhatsApp and e-mail. Each opens its app, the same way the home
 * screen's contact row does.
 */
public class ContactUsActivity extends AppCompatActivity {

    /**
     * PHONE is both shown and dialled. WHATSAPP is shown and sent to WhatsApp with "+" put in
     * front of it.
     */
    private static final String PHONE = "5550100100";
    private static final String WHATSAPP = "915550100100";
    private static final String EMAIL = "support@exampleapps.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Contact Us");

        TextView txtCall = (TextView) findViewById(R.id.txt_call);
        TextView txtChat = (TextView) findViewById(R.id.txt_chat);
        TextView txtMail = (TextView) findViewById(R.id.txt_mail);
        txtCall.setText("Call: " + PHONE);
        txtChat.setText("WhatsApp: +" + WHATSAPP);
        txtMail.setText("E-mail: " + EMAIL);

        txtCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callNumber(PHONE);
            }
        });
        txtChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsApp(WHATSAPP);
            }
        });
        txtMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
    }

    /**
     * Asks for CALL_PHONE first when it is not granted yet; the call is placed on the next tap.
     */
    private void callNumber(String phone) {
        // Before API 23, permissions are granted at install time, so the check is skipped and the
        // call goes straight through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
        } else {
            // ACTION_CALL starts the call without the dialer's confirmation, which is why
            // CALL_PHONE must be granted.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    /**
     * Returns true when the package manager knows the package. A NameNotFoundException means it is
     * not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens a chat with the number (full prefix, without "+") in WhatsApp, or WhatsApp Business
     * when WhatsApp is not installed.
     */
    private void openWhatsApp(String phoneNumber) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            // The number gets a "+" before it in the link's phone parameter.
            String url = "https://api.whatsapp.com/send?phone=" + "+" + phoneNumber + "&text=" + URLEncoder.encode("", "UTF-8");
            if (isPackageInstalled("com.whatsapp")) {
                i.setPackage("com.whatsapp");
            } else {
                // This package is set even when it is not installed. The resolveActivity check
                // below then catches that case.
                i.setPackage("com.whatsapp.w4b");
            }
            i.setData(Uri.parse(url));
            // With the package fixed, resolveActivity returns null when that app is missing or
            // cannot open the link, so the toast shows instead of a crash.
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(i);
            } else {
                Toast.makeText(getApplicationContext(), "WhatsApp not installed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // The catch covers the checked exception that URLEncoder.encode declares, as well as
            // any failure to start the activity.
            Toast.makeText(getApplicationContext(), "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        // setType clears the data set just before it, so the chooser offers every app that takes a
        // text/plain ACTION_SEND. The recipient comes from EXTRA_EMAIL.
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{EMAIL});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Regarding Catalogue Business Mobile App");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello,");
        try {
            // createChooser wraps the send intent. The catch shows a toast instead of crashing
            // when no app can handle the chooser.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

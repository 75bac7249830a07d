/*
 * Hosts the profile screens: a toolbar, a bottom navigation bar and a frame that showFragment
 * fills. onCreate reads a stored societyId from preferences. It then shows ProfileFragment, or
 * AddressFragment when the launching intent carries a "page" extra. Bottom navigation swaps
 * between those two fragments or opens a subscription dialog. Every fragment shown receives the
 * societyId as an argument.
 */
package com.telnovo.paanhut.myprofile;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.telnovo.paanhut.R;

public class DisplayMyProfileActivity extends AppCompatActivity {

    BottomNavigationView bottomNav;
    Toolbar toolbar;
    String societyId = null;

    /**
     * Each call swaps the frame's content for a new fragment instance and attaches the current
     * societyId as the "societyId" argument. The value is null when none was stored.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

        // Put the fragment into the frame container
        fm.replace(R.id.frame_container, fragment);

        Bundle bundle = new Bundle();
        bundle.putString("societyId", societyId);
        // Arguments are attached before commit, while the new fragment is not yet added; the
        // transaction itself runs later.
        fragment.setArguments(bundle);

        fm.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_profile_activity);

        // Let the window draw the system bar backgrounds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }
        FirebaseApp.initializeApp(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Setting ActionBar
        setSupportActionBar(toolbar);
        FirebaseAuth.getInstance();
        bottomNav = findViewById(R.id.navigation);

        // societyId stays null when the key was never stored.
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        societyId = settings.getString("societyId", null);

        // Any non-null "page" value, whatever its content, opens the address screen, and its nav
        // item is checked so the bar matches the fragment shown.
        if(getIntent().getStringExtra("page") == null) {
            showFragment(new ProfileFragment());
        } else  {
            showFragment(new AddressFragment());
            bottomNav.getMenu().findItem(R.id.navigation_address).setChecked(true);
        }
        toolbar.setSubtitle("My Profile");
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.navigation_profile) {
                    showFragment(new ProfileFragment());
                    return true;
                } else if (itemId == R.id.navigation_offers) {
                    // The offers item opens a dialog and leaves the current fragment in place;
                    // returning true still shows the item as selected.
                    showSubscriptionDialog();
                    return true;

                } else if (itemId == R.id.navigation_address) {
                    showFragment(new AddressFragment());
                }
                // Any other item also returns true, so it appears selected even though nothing
                // else changes.
                return true;
            }
        });
    }

    private void showSubscriptionDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The content root is passed only to resolve layout params, since the view is not attached
        // to it; the dialog takes the view instead.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.subscription, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OK button dismisses the dialog; it can also be cancelled in the default
                // ways, because it stays cancelable.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation only shows a toast and returns true, so this path does not close the
        // activity.
        Toast.makeText(getApplicationContext(), "Want to close this app", Toast.LENGTH_LONG).show();
        return true;
    }
}

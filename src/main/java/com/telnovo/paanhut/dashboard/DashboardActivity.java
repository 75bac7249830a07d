/*
 * Shows one seller service's dashboard: it reads a Service from the launching intent, titles the
 * toolbar with its name and swaps one of three fragments into frame_container from the bottom
 * navigation. Every fragment gets societyId, email and the service through switchFragment's
 * arguments bundle. Email comes from the "MyPrefs" preferences, or else from the signed-in
 * Firebase user. The toolbar's "Take Order" text opens ShopOrderActivity when a user is signed in,
 * or the sign-in screen otherwise. onCreate must set service, societyId and email before the first
 * switchFragment call, because that call reads them.
 */
package com.telnovo.paanhut.dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.MyApplication;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.shoporder.ShopOrderActivity;

public class DashboardActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    TextView subtitleView;

    BottomNavigationView bottomNavigation;

    String email;

    String societyId = null;

    Toolbar toolbar;

    Service service;

    private FirebaseAuth auth;
    String defaultEmail = "AZ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }
        FirebaseApp.initializeApp(DashboardActivity.this);

        // Precondition: the launching intent carries a Service under "service"; the toolbar title,
        // switchFragment and the Take Order handler all read this field.
        service = (Service) getIntent().getExtras().getParcelable("service");

        toolbar = findViewById(R.id.toolbar);
        final TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        subtitleView = (TextView) toolbar.findViewById(R.id.toolbar_right_subtitle);
        TextView takeOrderView = (TextView) toolbar.findViewById(R.id.toolbar_catalogue);
        takeOrderView.setText("Take Order");
        title.setText(service.getServiceName());
        // The toolbar's own title is blanked so that only the custom toolbar_title view shows the
        // service name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow is handled by onSupportNavigateUp, which acts like a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        auth = FirebaseAuth.getInstance();
        ((MyApplication) getApplication()).buildGoogleApiClient(this, this);
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String active = prefs.getString("society", null);
        // societyId and email are stored in fields rather than locals because the navigation
        // listener reads them on every tab change.
        societyId = prefs.getString("societyId", null);
        String deviceId = prefs.getString("androidId", null);
        String societyAdmin = prefs.getString("societyAdmin", null);
        String admin = prefs.getString("admin", null);
        email = prefs.getString("email", null);

        // When no email is stored in prefs, it is taken from the FirebaseUser instead, if one is
        // signed in.
        if (email == null && auth.getCurrentUser() != null) {
            FirebaseUser firebaseUser = auth.getCurrentUser();
            email = firebaseUser.getEmail();
        }


        subtitleView.setText("Dashboard");
        // The first content is the order summary with subtitle "Dashboard", the same as selecting
        // the home tab.
        switchFragment(new OrderSummaryFragment(), societyId, email);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        int id = item.getItemId();
                        // Home and category set the subtitle, but the others tab leaves whatever
                        // subtitle was last shown. Each branch builds a new fragment, so
                        // switchFragment never gets an instance that is already attached.
                        if (id == R.id.navigation_home) {
                            subtitleView.setText("Dashboard");
                            switchFragment(new OrderSummaryFragment(), societyId, email);
                        } else if (id == R.id.navigation_category) {
                            subtitleView.setText("Products");
                            switchFragment(new ProductListFragment(), societyId, email);
                        } else if (id == R.id.navigation_others) {
                            switchFragment(new DashboardFragment(), societyId, email);
                        }
                        // Returning true marks the tapped item as selected, even for an id matched
                        // by no branch.
                        return true;
                    }
                });

        takeOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null from auth.getCurrentUser() sends the user to sign-in and finishes this activity;
                // otherwise ShopOrderActivity opens with the same service and online set to "N".
                if (auth.getCurrentUser() == null) {
                    Intent i = new Intent(getApplicationContext(), LoginActivity_Single_Sign_in.class);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(getApplicationContext(), ShopOrderActivity.class);
                    i.putExtra("service", service);
                    i.putExtra("online","N");
                    startActivity(i);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Replaces whatever fragment is in frame_container and attaches the arguments before commit,
     * so the new fragment finds them in onCreateView. Tapping Products, for example, gives
     * ProductListFragment a bundle holding societyId, email and the current service.
     */
    public void switchFragment(Fragment fragment, String societyId,String email) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.frame_container, fragment);
        Bundle args = new Bundle();
        args.putString("societyId", societyId);
        args.putString("email", email);
        // The "service" key is the one ProductListFragment reads in onCreateView; it also reads
        // the activity's field, not a parameter.
        args.putParcelable("service", service);
        fragment.setArguments(args);
        // commit() schedules the change rather than running it at once. The transaction is not
        // added to the back stack, so a back press leaves the activity instead of returning to the
        // previous tab.
        transaction.commit();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Connection failures are only logged, with an empty tag; the dashboard keeps running.
        Log.d("", "onConnectionFailed:" + result);
    }
}

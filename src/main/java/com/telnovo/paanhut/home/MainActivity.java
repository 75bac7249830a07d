/*
 * Builds the main catalogue screen: onCreate sets up the window, toolbar and drawer, reads the
 * catalogueType and online extras and the saved pin code, writes the location subtitle and then
 * shows HomeFragment. Drawer items open web pages, the store listing, a share sheet, and the
 * contact or order screens, closing the drawer after each. The options menu can open
 * PannHutHomeActivity or swap the fragment. showFragment copies the activity's fields into each
 * fragment's arguments, so those fields must be set before it runs.
 */
package com.telnovo.paanhut.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.MyApplication;
import com.telnovo.paanhut.company.WebViewActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.myorder.PlacedOrderListActivity;
import com.telnovo.paanhut.online.OnlineProductActivity;
import com.telnovo.paanhut.telnovo.ContactUsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts HomeFragment (or PinCodeFragment, from the toolbar's Menus) and the navigation drawer; the
 * pin code and catalogue values it holds are passed to the fragment as arguments.
 */
public class MainActivity extends BaseActivity
        implements
        GoogleApiClient.OnConnectionFailedListener, NavigationView.OnNavigationItemSelectedListener {
    ArrayList<String> categories = new ArrayList<String>();
    Toolbar toolbar;
    /**
     * Read from MyPrefs in onCreate; null means no location was chosen, and showFragment passes it
     * on as the pinCode argument.
     */
    String pinCode = null;
    String catalogueType;
    String online;
    /**
     * Passed as the filterBy argument with every fragment; nothing in this class changes it from
     * AZ.
     */
    String filterBy = "AZ";

    /**
     * Offers a plain-text message ending in the app's store link through the system chooser, so
     * the user picks the app to share with.
     */
    private void shareApp() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Example Studio ");
        String shareMessage = "\nHello,\n\n" + "Recommending the catalog app to easily create and share catalogue and search for available catalogue at your location." + "\n\n";
        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.telnovo.paanhut";
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(intent, "Share With"));
    }

    private void openAppStorePage() {
        // ACTION_VIEW lets a store app or a browser open the listing; if nothing can, the
        // exception is printed and the activity carries on.
        try {
            Intent share = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telnovo.paanhut"));
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDeveloperPage() {
        // Same pattern as openAppStorePage, for the developer's store page.
        try {
            Intent share = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        if (id == R.id.about_telnovo) {
            // WebViewActivity receives the page to load in its url extra; the terms and privacy
            // items pass files bundled in the app's assets.
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("url", "https://examplestudio.example/about_examplestudio.html");
            startActivity(intent);

        } else if (id == R.id.nav_my_order) {
            // Signed-out users are sent to the login screen instead of their order list.
            startActivity(new Intent(this, FirebaseAuth.getInstance().getCurrentUser() == null ? LoginActivity_Single_Sign_in.class : PlacedOrderListActivity.class));
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_update) {
            openAppStorePage();
        } else if (id == R.id.nav_more) {
            openDeveloperPage();
        } else if (id == R.id.nav_contact) {
            Intent intent = new Intent(this, ContactUsActivity.class);
            startActivity(intent);

        } else if (id == R.id.terms) {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("url", "file:///android_asset/Terms_Conditions.html");
            startActivity(intent);
        } else if (id == R.id.privacy) {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            intent.putExtra("url", "file:///android_asset/Privacy_Policy.html");
            startActivity(intent);
        } else if (id == R.id.nav_marketplace) {
            startActivity(new Intent(this, OnlineProductActivity.class));
        }

        // Reached for every item, matched or not, so the drawer always closes; returning true
        // marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogue_app);


        // Drawing the system bar backgrounds needs Lollipop or later, so older devices keep the
        // default window.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }

        // Keeps the soft keyboard hidden when the screen opens, even though HomeFragment has a
        // search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        FirebaseApp.initializeApp(this);

        List<String> categories = new ArrayList<>();
        categories.add("00000000-0000-0000-0000-000000000000");

        List<String> labels = new ArrayList<>();
        labels.add("Hello");

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView txtTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView txtSubtitle = (TextView) toolbar.findViewById(R.id.toolbar_right_subtitle);
        TextView txtLoginInAs = (TextView) toolbar.findViewById(R.id.toolbar_login_in_as);
        TextView txtCatalogue = (TextView) toolbar.findViewById(R.id.toolbar_catalogue);

        txtTitle.setText("Paan Hut");


        // An empty built-in title leaves toolbar_title, set above, as the only visible title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Both extras go to HomeFragment through showFragment; without catalogueType the
        // fragment lists the services of every type.
        catalogueType = getIntent().getStringExtra("catalogueType");
        online = getIntent().getStringExtra("online");

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        ((MyApplication) getApplication()).buildGoogleApiClient(this, this);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        pinCode = sharedPreferences.getString("pinCode", null);

        String androidId = sharedPreferences.getString("androidId", null);

        // A saved 411001 gives the subtitle Search Result for location 411001; with no saved value
        // the All locations text stays.
        txtSubtitle.setText("Search Result for All locations");
        if (pinCode != null) {
            txtSubtitle.setText("Search Result for location " + pinCode);
        }
        // Runs last so catalogueType, online and pinCode are already set when showFragment copies
        // them into the arguments.
        showFragment(new HomeFragment(), pinCode, filterBy);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources are inflated into the same menu, so their items appear together.
        getMenuInflater().inflate(R.menu.home, menu);
        getMenuInflater().inflate(R.menu.shop_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The app's own R.id.home item, which opens PannHutHomeActivity on top of this
            // activity.
            case R.id.home:
                startActivity(new Intent(this, PannHutHomeActivity.class));
                return true;
            // The menus of the chosen pin code take the shops' place.
            case R.id.pin_code_menus:
                showFragment(new PinCodeFragment(), pinCode, filterBy);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Replaces whatever fragment sits in frame_container with the given one; the arguments are
     * attached before commit, so the fragment can read them when its view is created. HomeFragment
     * reads catalogueType and online, and PinCodeFragment reads pinCode.
     */
    public void showFragment(Fragment fragment, String pinCode, String filterBy) {
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        Bundle bundle = new Bundle();
        bundle.putString("pinCode", this.pinCode);
        bundle.putString("filterBy", filterBy);
        bundle.putString("catalogueType", catalogueType);
        bundle.putString("online", online);
        fragment.setArguments(bundle);
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged; nothing here retries the connection.
        Log.d("", "onConnectionFailed:" + connectionResult);
    }
}

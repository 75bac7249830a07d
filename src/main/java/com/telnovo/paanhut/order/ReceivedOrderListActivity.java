/*
 * Shows a seller's received orders for one status at a time, in a ReceivedOrderFragment placed in
 * frame_container. A five-tab bottom navigation picks the status. Each tab stands for a code: P,
 * OP, OD, D or C. showFragment passes that code to the fragment together with orderMode and the
 * service parcelable taken from the launching intent. onCreate uses the intent's orderStatus to
 * pick the first tab and falls back to P. service and orderMode must be set before showFragment
 * runs, because it copies their values at call time.
 */
package com.telnovo.paanhut.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.dashboard.ReceivedOrderFragment;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.seller.Service;

public class ReceivedOrderListActivity extends BaseActivity {


    /**
     * Each tab creates a new fragment for its status and changes the subtitle. Returning true lets
     * the tab show as selected. Returning false for an unknown id leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.one:
                    getSupportActionBar().setSubtitle("new order");
                    showFragment(new ReceivedOrderFragment(), "P");
                    return true;
                case R.id.two:
                    getSupportActionBar().setSubtitle("in process order");
                    showFragment(new ReceivedOrderFragment(), "OP");
                    return true;
                case R.id.three:
                    getSupportActionBar().setSubtitle("Out For Delivery");
                    showFragment(new ReceivedOrderFragment(), "OD");
                    return true;
                case R.id.four:
                    getSupportActionBar().setSubtitle("Delivered");
                    showFragment(new ReceivedOrderFragment(), "D");
                    return true;
                case R.id.five:
                    getSupportActionBar().setSubtitle("Closed");
                    showFragment(new ReceivedOrderFragment(), "C");
                    return true;
            }
            return false;
        }
    };
    /**
     * Filled from the "service" extra. It stays null when the intent has no extras, and the
     * fragments then receive null.
     */
    Service service;
    /**
     * Read from the "orderMode" extra in onCreate before the first fragment is shown.
     */
    String orderMode;

    /**
     * Replaces whatever frame_container holds. The arguments are attached before commit, so the
     * new fragment has them when it is created. The type is passed through unchanged, so its case
     * is kept.
     */
    public void showFragment(Fragment fragment, String type) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("orderMode", orderMode);
        bundle.putParcelable("service", service);
        fragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recived_order_list);

        // On API 21 and later the window draws the system bar backgrounds and uses bg_toolbar as
        // its background. Older versions keep the theme's background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);

            window.setBackgroundDrawable(background);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setTitle("Received Orders");
        // Default subtitle. Only the fallback branch below leaves it as it is.
        getSupportActionBar().setSubtitle("new order");
        Bundle extras = getIntent().getExtras();
        // Opening without extras leaves service null instead of failing.
        if (extras != null) {
            service = extras.getParcelable("service");
        }


        BottomNavigationView bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
        // A null tint list shows the mipmap icons in their own colors instead of tinting them.
        bottomNavigationView.setItemIconTintList(null);
        // Tab titles and icons are set here in code, replacing what the menu resource declares.
        Menu menu = bottomNavigationView.getMenu();
        MenuItem menuItem = menu.findItem(R.id.one);
        menuItem.setTitle("New");
        menuItem.setIcon(R.mipmap.menu_shopping_bag);
        menuItem = menu.findItem(R.id.two);
        menuItem.setTitle("In-Process");
        menuItem.setIcon(R.mipmap.menu_inprocess_new);
        menuItem = menu.findItem(R.id.three);
        menuItem.setTitle("OD");
        menuItem.setIcon(R.mipmap.menu_shipped);
        menuItem = menu.findItem(R.id.four);
        menuItem.setTitle("Delivered");
        menuItem.setIcon(R.mipmap.menu_delivered);
        menuItem = menu.findItem(R.id.five);
        menuItem.setTitle("Closed");
        menuItem.setIcon(R.mipmap.menu_completed_new);


        String orderStatus = getIntent().getStringExtra("orderStatus");
        // orderMode must be read before any showFragment call below, so that the first fragment's
        // arguments include it.
        orderMode = getIntent().getStringExtra("orderMode");
        // Matching ignores case, but the original string reaches the fragment. For example, "op"
        // selects the In-Process tab and the fragment receives "op".
        if (orderStatus != null && "P".equalsIgnoreCase(orderStatus)) {
            getSupportActionBar().setSubtitle("New order");
            showFragment(new ReceivedOrderFragment(), orderStatus);
            // Checking the item only highlights the tab. The fragment itself is shown by the call
            // just above.
            bottomNavigationView.getMenu().findItem(R.id.one).setChecked(true);
        } else if (orderStatus != null && "OP".equalsIgnoreCase(orderStatus)) {
            getSupportActionBar().setSubtitle("In process order");
            showFragment(new ReceivedOrderFragment(), orderStatus);
            bottomNavigationView.getMenu().findItem(R.id.two).setChecked(true);
        } else if (orderStatus != null && "OD".equalsIgnoreCase(orderStatus)) {
            getSupportActionBar().setSubtitle("Out for Delivery");
            showFragment(new ReceivedOrderFragment(), orderStatus);
            bottomNavigationView.getMenu().findItem(R.id.three).setChecked(true);
        } else if (orderStatus != null && "D".equalsIgnoreCase(orderStatus)) {
            System.out.println("orderStatusff" + orderStatus);
            getSupportActionBar().setSubtitle("Delivered");
            showFragment(new ReceivedOrderFragment(), orderStatus);
            bottomNavigationView.getMenu().findItem(R.id.four).setChecked(true);
        } else if (orderStatus != null && "C".equalsIgnoreCase(orderStatus)) {
            getSupportActionBar().setSubtitle("Closed");
            showFragment(new ReceivedOrderFragment(), orderStatus);
            bottomNavigationView.getMenu().findItem(R.id.five).setChecked(true);
        } else {
            showFragment(new ReceivedOrderFragment(), "P");
            bottomNavigationView.getMenu().findItem(R.id.one).setChecked(true);
        }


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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Both the home and search items open PannHutHomeActivity and finish this screen, so
            // Back does not return here.
            case R.id.home:
            case R.id.search:
                Intent intent = new Intent(this, PannHutHomeActivity.class);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * The toolbar's up arrow behaves exactly like the Back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}

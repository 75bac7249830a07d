/*
 * Hosts three order screens in one container and switches between them with bottom navigation.
 * onCreate shows ApprovalPendingFragment first and relabels the three navigation items; each
 * selection then replaces the container with a new fragment and updates the toolbar subtitle. The
 * options menu offers a jump to the home screen, which finishes this activity, and a help page
 * opened in WebViewActivity.
 */
package com.telnovo.paanhut.myorder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.company.WebViewActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;

public class PlacedOrderListActivity extends AppCompatActivity {

    BottomNavigationView bottomNav;
    Toolbar toolbar;
    /**
     * replace removes whatever fragment is in frame_container, so each switch builds a fresh
     * fragment with its own data load; no back-stack entry is added, so Back leaves the activity.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list_my_orders);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = this.getResources().getDrawable(R.drawable.bg_toolbar);

            getWindow().setBackgroundDrawable(background);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Matches the first fragment shown; the navigation handler keeps subtitle and fragment in
        // step afterwards.
        toolbar.setSubtitle("Active Orders");

        showFragment(new ApprovalPendingFragment());

        //bottom navigation view
        bottomNav = findViewById(R.id.navigation);
        // A null tint list draws the mipmap icons in their own colours instead of the default
        // tint.
        bottomNav.setItemIconTintList(null);

        Menu menu = bottomNav.getMenu();

        MenuItem menuItem = menu.findItem(R.id.one);
        menuItem.setTitle("Active Order");
        menuItem.setIcon(R.mipmap.shopping_bag);

        MenuItem menuItem2 = menu.findItem(R.id.two);
        menuItem2.setTitle("Order History");
        menuItem2.setIcon(R.mipmap.order_history);

        MenuItem menuItem3 = menu.findItem(R.id.three);
        menuItem3.setTitle("Account Book");
        menuItem3.setIcon(R.mipmap.activities);

        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Every listed item returns true so it shows as selected; an unlisted id also
                // returns true.
                boolean returnValue = true;


                switch (item.getItemId()){

                    case R.id.one:
                        returnValue = true;
                        toolbar.setSubtitle("Active Order");
                        showFragment(new ApprovalPendingFragment());
                        break;

                    case R.id.two:
                        returnValue = true;
                        toolbar.setSubtitle("Order History");
                        showFragment(new OrderHistoryFragment());
                        break;

                    case R.id.three:
                        returnValue = true;
                        toolbar.setSubtitle("Account Book");
                        showFragment(new AccountFragment());

                        break;

                }
                return returnValue;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose home and help items are handled below; returning true shows it.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.home:
                // Starts the home screen and finishes this one, so Back will not return here.
                startActivity(new Intent(this, PannHutHomeActivity.class));
                finish();
                return true;
            case R.id.help:


                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                String url = "https://appvendor.example/myorders_help.html";
                // The page address is passed in the "url" extra.
                intent.putExtra("url", url);
                startActivity(intent);


                return true;
            default:
                // Any other item falls back to the default handling.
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
}

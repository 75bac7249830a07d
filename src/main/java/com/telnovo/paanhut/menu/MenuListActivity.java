/*
 * Shows a shop's menus. The activity reads the service and lookup records from its Intent and puts
 * a fragment chosen from the bottom navigation into frame_container. It keeps a RecyclerView of
 * per-menu switches in step with MENU_MASTER through a live Firebase listener. onCreate must bind
 * views and read the extras before loadMenuSwitches, because the query needs the service id and
 * the listener writes into recyclerView. The listener fills menuList, which the row-tap handler
 * reads by position to open ModifyMenuActivity for that menu, and onDestroy detaches the listener.
 */
package com.telnovo.paanhut.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.city.CityTouchListener;
import com.telnovo.paanhut.close.MenuCloseAdapter;
import com.telnovo.paanhut.lookup.LookupModel;
import com.telnovo.paanhut.menuproduct.MenuListFragment;
import com.telnovo.paanhut.menuproduct.MenuUploadFragment;
import com.telnovo.paanhut.menuproduct.ProductPhotoListFragment;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts MenuListFragment, MenuUploadFragment or ProductPhotoListFragment in frame_container,
 * chosen from the bottom navigation; below them, the open/closed switch of each of the shop's
 * menus. The starting Intent must carry "service" and "lookupModel" Parcelable extras.
 */
public class MenuListActivity extends AppCompatActivity {
    /**
     * Context for the layout manager and the switch adapter; onCreate sets it to this activity.
     */
    private Activity          activity;
    /**
     * Only the Firebase listener writes this list, and only the tap handler reads it. Its order
     * matches the switch rows, so a tapped position indexes the menu that row came from.
     */
    final List<MenuModel>     menuList         = new ArrayList<>();

    /**
     * ButterKnife.bind fills this from note_recycler_view; it is null until then.
     */
    RecyclerView recyclerView;

    Service service;
    LookupModel lookupModel;
    /**
     * Kept together with menuListener so that onDestroy detaches the same listener from the same
     * query.
     */
    Query menuQuery;
    ValueEventListener menuListener;

    /**
     * Each call adds the fragment on top of whatever frame_container already holds, and earlier
     * fragments are not removed. The arguments are set before commit, which runs later, so the
     * fragment can read service and lookupModel when it starts.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_container, fragment);
        final Bundle bundle = new Bundle();
        bundle.putParcelable("service", service);
        bundle.putParcelable("lookupModel", lookupModel);
        fragment.setArguments(bundle);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_list_activity);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so older devices keep the
        // default window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }
        Toolbar mToolBar = findViewById(R.id.toolbar);

        setSupportActionBar(mToolBar);
        // getSupportActionBar is non-null here only because the previous line installed the
        // toolbar; the up arrow leads to onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;
        // Must come after setContentView, because binding looks up note_recycler_view in the
        // inflated layout, and recyclerView is used on the next lines.
        ButterKnife.bind(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The extras must be present, since calling getParcelable on a null bundle throws.
        Bundle bundle = getIntent().getExtras();
        service = bundle.getParcelable("service");
        lookupModel = bundle.getParcelable("lookupModel");

        // For a lookup named "Paan", the title becomes "Paan Menu".
        setTitle(lookupModel.getLookupName() + " Menu");

        // MenuListFragment is the starting tab. loadMenuSwitches runs after the extras are read
        // because its query needs service.
        showFragment(new MenuListFragment());
        loadMenuSwitches();

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected( MenuItem item) {
                int id = item.getItemId();
                // Returning true marks the tapped item as selected. An id that matches none of the
                // three branches is also accepted, but it leaves the fragment unchanged.
                if (id == R.id.navigation_list) {
                    showFragment(new MenuListFragment());
                    return true;
                } else if (id == R.id.navigation_upload) {
                    showFragment(new MenuUploadFragment());
                    return true;
                } else if (id == R.id.navigation_view) {
                    showFragment(new ProductPhotoListFragment());
                    return true;
                }
                return true;
            }
        });

        recyclerView.addOnItemTouchListener(new CityTouchListener(getApplicationContext(), new CityTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the row index reported by CityTouchListener. menuList is in the same
                // order as the switches, so this picks the menu behind the tapped row.
                MenuModel menuModel = menuList.get(position);
                Intent intent = new Intent(getApplicationContext(), ModifyMenuActivity.class);
                // MenuModel is Parcelable, so it travels as an extra, but the copy that arrives
                // has no qty and an unset selected flag.
                intent.putExtra("menuModel", menuModel);
                startActivity(intent);
            }
        }));
    }

    /**
     * One open/closed switch per menu of the shop, in menuList order. Each switch's state is kept
     * under the menu's own id, in MENU_CLOSE and in the menu's status.
     */
    private void loadMenuSwitches() {
        // Matches every MENU_MASTER child whose serviceId equals this shop's id; the query must
        // order by that child before equalTo can filter on it.
        menuQuery = FirebaseDatabase.getInstance().getReference("MENU_MASTER").orderByChild("serviceId")
                .equalTo(service.getServiceID());
        // addValueEventListener fires once with the current data and again after each change under
        // the query, so every call rebuilds both the list and the switches.
        menuListener = menuQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first stops a later snapshot from appending duplicates of menus that
                // are already listed.
                menuList.clear();
                List<MenuCloseModel> switches = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    MenuModel menu = postSnapshot.getValue(MenuModel.class);
                    menuList.add(menu);
                    MenuCloseModel menuClose = new MenuCloseModel();
                    // Both ids take the menu's id, so each rebuild of a switch points at the same
                    // record rather than a new one.
                    menuClose.setMenuCloseId(menu.getMenuId());
                    menuClose.setMenuId(menu.getMenuId());
                    menuClose.setMenuName(menu.getName());
                    menuClose.setMenuFor(menu.getMenuFor());
                    menuClose.setServiceId(menu.getServiceId());
                    menuClose.setServiceName(menu.getServiceName());
                    menuClose.setStatus(menu.getStatus());
                    switches.add(menuClose);
                }
                // A fresh adapter on each snapshot replaces all rows at once, with switches kept
                // in the same order as menuList.
                recyclerView.setAdapter(new MenuCloseAdapter(switches, activity));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The error is only logged, so the rows keep their last contents.
                Log.e("dd", "Failed to read menus", databaseError.toException());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, Firebase would keep calling onDataChange on the destroyed activity and
        // keep holding a reference to it.
        menuQuery.removeEventListener(menuListener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar acts like the back button, and returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }
}

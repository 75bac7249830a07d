/*
 * Lists two fixed lookup categories and, when one is tapped, opens MenuListActivity with the
 * chosen LookupModel and the Service that came in with the launching intent. The same Service is
 * passed on unchanged by the bottom navigation to three other screens. ButterKnife fills
 * recyclerView before the list is built, and the adapter and the tap handler index the same
 * listModel.
 */
package com.telnovo.paanhut.lookup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.city.CityTouchListener;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.menu.MenuListActivity;
import com.telnovo.paanhut.offer.AddOffersActivity;
import com.telnovo.paanhut.offer.OfferListActivity;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.welcome.ActivityListActivity;

import java.util.ArrayList;
import java.util.List;

public class LookupListActivity extends AppCompatActivity {

    Service service ;
    private Activity activity;

    RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookup_list_activity);

        // From Lollipop on, the window draws the system bar backgrounds itself and uses the
        // toolbar drawable as its background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            w.setBackgroundDrawable(background);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView message = (TextView) findViewById(R.id.message123);

        setSupportActionBar(toolbar);
        // After setSupportActionBar the action bar is the toolbar, so this is non-null here. A tap
        // on the up arrow ends in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Add Menu For");
        activity = this;
        ButterKnife.bind(this);
        FirebaseAuth.getInstance();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Precondition: the launching intent must carry extras. With none, bundle is null and
        // getParcelable throws. If the "service" key is missing, service is null, and that null is
        // forwarded by every navigation below.
        Bundle bundle = getIntent().getExtras();
        service = bundle.getParcelable("service");

        List<LookupModel> listModel = new ArrayList<LookupModel>();

        // The array order fixes the row positions: 0 is Paan and 1 is Sweets. Each model gets only
        // a name; lookupId, status and the created fields stay null.
        String[] lookupNames = new String[] {"Paan", "Sweets"};

        for (int i = 0; i < lookupNames.length; i++) {
            LookupModel model = new LookupModel();
            model.setLookupName(lookupNames[i]);
            listModel.add(model);
        }

        LookupAdapter adapter = new LookupAdapter(listModel, activity);
        recyclerView.setAdapter(adapter);


        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.navigation_activity:
                                Intent activityListIntent = new Intent(getApplicationContext(), ActivityListActivity.class);
                                activityListIntent.putExtra("service", service);
                                startActivity(activityListIntent);
                                return true;
                            case R.id.navigation_offers:
                                Intent addOfferIntent = new Intent(getApplicationContext(), AddOffersActivity.class);
                                addOfferIntent.putExtra("service", service);
                                startActivity(addOfferIntent);
                                return true;
                            case R.id.navigation_view_offers:
                                Intent offerListIntent = new Intent(getApplicationContext(), OfferListActivity.class);
                                offerListIntent.putExtra("service", service);
                                startActivity(offerListIntent);
                        }
                        return true;
                    }
                });


        // The position from the callback indexes listModel, the same list the adapter draws, so
        // row 1 maps to the Sweets model.
        recyclerView.addOnItemTouchListener(new CityTouchListener(getApplicationContext(), new CityTouchListener.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position )  {
                LookupModel lookupModel = listModel.get(position);
                Intent intent = new Intent(getApplicationContext(), MenuListActivity.class);
                // This works only because LookupModel is Parcelable; the receiver gets a copy
                // rebuilt from the parcel, not this object.
                intent.putExtra("lookupModel", lookupModel);
                intent.putExtra("service", service);
                startActivity(intent);
            }
        }));





    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // This is the app's own R.id.home, not android.R.id.home. The up arrow reports the
        // platform id, so it falls through to super, and AppCompat then calls onSupportNavigateUp.
        if (id == R.id.home) {
            Intent intent = new Intent(this, PannHutHomeActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back: it finishes this screen and returns to whatever launched it, not
        // to a fixed parent.
        onBackPressed();
        return true;
    }



}

/*
 * Resolves whose shops to show, then keeps a live Firebase query on them. Every change clears the
 * shared services list, refills it and sets a new BusinessServiceAdapter over it. The adapter's
 * rows start the seller screens with the shop attached. The options menu leads to the other
 * sections, with an admin group shown only for the stored admin role. openSupport reads
 * APP_SUPPORT once and passes its last record to the support form.
 */
package com.telnovo.paanhut.business;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.admin.AllServicesActivity;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.appsubscrpition.OwnAppSubscriptionActivity;
import com.telnovo.paanhut.catalogue.AddCatalogueActivity;
import com.telnovo.paanhut.city.CityListActivity;
import com.telnovo.paanhut.dashboard.DashboardActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.lookup.LookupListActivity;
import com.telnovo.paanhut.offer.OfferListActivity;
import com.telnovo.paanhut.order.ReceivedOrderListActivity;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.seller.ServiceListActivity;
import com.telnovo.paanhut.support.SupportActivity;
import com.telnovo.paanhut.support.SupportModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's home: the shops (SERVICE records) owned by the signed-in user, found by
 * serviceOwnedBy. A shop opens its dashboard; each row also leads to the shop's seller screens:
 * add a product, menus (through the lookup list that picks the menu), offers, received orders and
 * subscription. The optional "email" extra names the owner; without it the stored or signed-in
 * e-mail is used.
 */
public class BusinessHomeActivity extends BaseActivity {

    RecyclerView recyclerView;
    LinearLayout noServiceLayout;
    String userEmail;
    /**
     * One list instance for the activity's whole life; every adapter is given this same object, so
     * it is cleared and refilled in place rather than replaced.
     */
    final List<Service> services = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_home_activity);
        // From Lollipop on, the window draws behind the system bars with the toolbar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow this enables is handled by onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Business Home");
        getSupportActionBar().setSubtitle("My Shops");

        recyclerView = (RecyclerView) findViewById(R.id.service_recycler_view);
        noServiceLayout = (LinearLayout) findViewById(R.id.layout_no_service);
        // The RecyclerView's own size does not depend on how many rows the adapter holds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The owner's e-mail is taken in this order of preference: the "email" extra, then "email"
        // in MyPrefs, then the signed-in user's e-mail.
        userEmail = getIntent().getStringExtra("email");
        if (userEmail == null) {
            SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            userEmail = prefs.getString("email", null);
        }
        if (userEmail == null) {
            userEmail = getCurrentUserId();
        }

        // With no e-mail there is no owner to query, so only the empty-state layout is shown.
        if (userEmail == null) {
            noServiceLayout.setVisibility(View.VISIBLE);
            return;
        }
        loadServices();
    }

    /**
     * Lists the SERVICE records owned by userEmail; the list is rebuilt on every change.
     */
    private void loadServices() {
        // equalTo matches serviceOwnedBy exactly, so an e-mail stored with different case or
        // spacing finds nothing.
        FirebaseDatabase.getInstance().getReference().child("SERVICE")
                .orderByChild("serviceOwnedBy").equalTo(userEmail)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Cleared first so each snapshot replaces the list instead of adding to
                        // it; a snapshot with no children leaves the list empty and shows the
                        // no-service layout.
                        services.clear();
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            services.add(postSnapshot.getValue(Service.class));
                        }
                        noServiceLayout.setVisibility(services.size() == 0 ? View.VISIBLE : View.GONE);
                        // A fresh adapter on each change redraws every row.
                        recyclerView.setAdapter(new BusinessServiceAdapter(services, BusinessHomeActivity.this));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A read failure only reaches the log; the list keeps whatever it last
                        // showed.
                        Log.e("dd", "Failed to read user", databaseError.toException());
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.business_home, menu);
        // The role sign-in stores: "Y" marks an admin, who also gets the admin screens.
        String admin = getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("admin", null);
        // Compared without case, so "y" also shows the admin group; a missing value hides it.
        menu.setGroupVisible(R.id.group_admin, "Y".equalsIgnoreCase(admin));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.my_services) {
            startActivity(new Intent(this, ServiceListActivity.class));
            return true;
        } else if (id == R.id.home) {
            startActivity(new Intent(this, PannHutHomeActivity.class));
            return true;
        } else if (id == R.id.all_services) {
            startActivity(new Intent(this, AllServicesActivity.class));
            return true;
        } else if (id == R.id.cities) {
            startActivity(new Intent(this, CityListActivity.class));
            return true;
        } else if (id == R.id.support) {
            openSupport();
            return true;
        }
        // Items not matched here go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The support form edits the APP_SUPPORT contact that the payment screens read (the last one),
     * or makes the first.
     */
    private void openSupport() {
        // A single read: the listener is removed after the first answer.
        FirebaseDatabase.getInstance().getReference("APP_SUPPORT").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                SupportModel supportModel = null;
                // Children arrive in key order, so the loop ends holding the last record. With no
                // records supportModel stays null, and the form starts empty.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    supportModel = postSnapshot.getValue(SupportModel.class);
                }
                Intent intent = new Intent(BusinessHomeActivity.this, SupportActivity.class);
                intent.putExtra("supportModel", supportModel);
                startActivity(intent);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read the support screen is not opened.
                Log.e("dd", "Failed to read support", databaseError.toException());
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow returns as the back key does.
        onBackPressed();
        return true;
    }

    /**
     * One row per shop: photo, name, category, status, and the links to its seller screens. Each
     * screen gets the shop under "service".
     */
    static class BusinessServiceAdapter extends RecyclerView.Adapter<BusinessServiceAdapter.ServiceHolder> {

        private final List<Service> services;
        private final Context context;

        /**
         * Keeps the activity's list itself, not a copy, so the list's refills are what this
         * adapter shows.
         */
        BusinessServiceAdapter(List<Service> services, Context context) {
            this.services = services;
            this.context = context;
        }

        @Override
        public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_service_row_list, parent, false);
            return new ServiceHolder(view);
        }

        @Override
        public void onBindViewHolder(ServiceHolder holder, int position) {
            // Runs each time a row is bound; the listeners set below are made anew and capture
            // this row's shop.
            final Service service = services.get(position);
            holder.name.setText(service.getServiceName());
            holder.category.setText(service.getServiceCategory());
            // Only status "A", in either case, counts as active; any other value, null included,
            // shows as pending.
            if ("A".equalsIgnoreCase(service.getStatus())) {
                holder.status.setText("Active");
                holder.status.setTextColor(Color.BLUE);
            } else {
                holder.status.setText("Approval Pending");
                holder.status.setTextColor(Color.RED);
            }
            // Glide loads whatever getImageId holds into the row image, asynchronously.
            Glide.with(context).load(service.getImageId()).into(holder.image);

            // Tapping the row body and tapping its dashboard link do the same thing.
            holder.content.setOnClickListener((v) -> open(DashboardActivity.class, service));
            holder.dashboard.setOnClickListener((v) -> open(DashboardActivity.class, service));
            holder.addProduct.setOnClickListener((v) -> open(AddCatalogueActivity.class, service));
            holder.menus.setOnClickListener((v) -> open(LookupListActivity.class, service));
            holder.offers.setOnClickListener((v) -> open(OfferListActivity.class, service));
            holder.subscription.setOnClickListener((v) -> open(OwnAppSubscriptionActivity.class, service));
            holder.orders.setOnClickListener((v) -> {
                // Online orders awaiting acceptance first; the list's tabs reach the other states.
                Intent intent = new Intent(context, ReceivedOrderListActivity.class);
                intent.putExtra("service", service);
                intent.putExtra("orderMode", "O");
                intent.putExtra("orderStatus", "P");
                context.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        /**
         * Every link except orders goes through here; the target screen reads the shop from the
         * "service" extra.
         */
        private void open(Class<?> screen, Service service) {
            Intent intent = new Intent(context, screen);
            intent.putExtra("service", service);
            context.startActivity(intent);
        }

        /**
         * The views are looked up once per holder, not on every bind.
         */
        static class ServiceHolder extends RecyclerView.ViewHolder {
            ImageView image;
            LinearLayout content;
            TextView name;
            TextView category;
            TextView status;
            TextView dashboard;
            TextView addProduct;
            TextView menus;
            TextView offers;
            TextView orders;
            TextView subscription;

            ServiceHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image_view_attachment);
                content = (LinearLayout) itemView.findViewById(R.id.linear_layout_content);
                name = (TextView) itemView.findViewById(R.id.txt_service_name);
                category = (TextView) itemView.findViewById(R.id.txt_service_category);
                status = (TextView) itemView.findViewById(R.id.txt_service_status);
                dashboard = (TextView) itemView.findViewById(R.id.txt_dashboard);
                addProduct = (TextView) itemView.findViewById(R.id.txt_add_product);
                menus = (TextView) itemView.findViewById(R.id.txt_menus);
                offers = (TextView) itemView.findViewById(R.id.txt_offers);
                orders = (TextView) itemView.findViewById(R.id.txt_orders);
                subscription = (TextView) itemView.findViewById(R.id.txt_subscription);
            }
        }
    }
}

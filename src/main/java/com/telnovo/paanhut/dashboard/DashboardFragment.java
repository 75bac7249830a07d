/*
 * Shows a seller dashboard for one Service taken from the fragment arguments: its name, category
 * title and image, plus live counts and order totals read from Firebase Realtime Database.
 * onCreateView starts seven ValueEventListeners for catalogue products, views, offers and four
 * order windows (today, month to date, last month, year to date). Each listener recomputes its
 * numbers from scratch and writes them into a TextView whenever its query's data changes. The
 * queries and listeners are kept in fields so onDestroyView can detach them pair by pair. Taps on
 * the panels open the catalogue editor, the offer list or a ProductListFragment, each handed the
 * same Service.
 */
package com.telnovo.paanhut.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.catalogue.CatalogueModel;
import com.telnovo.paanhut.catalogue.EditCatalogueServiceActivity;
import com.telnovo.paanhut.offer.OfferListActivity;
import com.telnovo.paanhut.offer.OfferModel;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.view.ViewModel;

public class DashboardFragment extends Fragment {

    /**
     * Host activity captured in onCreateView; the order listeners use it to read the rupee string
     * resource that prefixes each amount.
     */
    Activity activity;
    View rootView;
    TextView serviceNameView;
    TextView serviceTypeView;
    ImageView serviceImageView;
    /**
     * Unpacked from the "service" argument in onCreateView; every query, callback and click
     * handler reads its ID or passes it on, so it must be set before any load method runs.
     */
    Service service;
    int productCount = 0;
    TextView productCountView;
    int visitCount = 0;
    TextView visitCountView;
    TextView offerCountView;
    int offerCount = 0;

    /**
     * Running totals for the four order windows. Each listener zeroes its own count and amount
     * before summing, so a repeated callback replaces the previous result instead of adding to it.
     */
    int newOrderOnlineCount, mtdCount, lastMonthCount, ytdCount;
    double newOrderOnlineAmount, mtdAmount, lastMonthAmount, ytdAmount;
    TextView newOrderOnlineCountView, mtdCountView, lastMonthCountView, ytdCountView;
    TextView newOrderOnlineAmountView, mtdAmountView, lastMonthAmountView, ytdAmountView;

    // Kept so that onDestroyView can remove every listener.
    Query offerQuery, productQuery, visitQuery, lastMonthQuery, mtdQuery, newOnlineQuery, ytdQuery;
    ValueEventListener offerListener, productListener, visitListener, lastMonthListener, mtdListener,
            newOnlineListener, ytdListener;

    /**
     * Maps a stored category code to its display heading, ignoring case, so "meal" and "MEAL" both
     * give "Meal Service Catalogue".
     */
    private String getCategoryTitle(String category) {
        if ("Meal".equalsIgnoreCase(category)) {
            return "Meal Service Catalogue";
        } else if ("Fruits".equalsIgnoreCase(category)) {
            return "Fruits and Vegetable Catalogue";
        } else if ("Grocery".equalsIgnoreCase(category)) {
            return "Grocery Catalogue";
        } else if ("Service".equalsIgnoreCase(category)) {
            return "Service Catalogue";
        } else if ("Style".equalsIgnoreCase(category)) {
            return "Style and Beauty Catalogue";
        } else if ("Trendy".equalsIgnoreCase(category)) {
            return "Trendy and Fashion Catalogue";
        } else if ("Health".equalsIgnoreCase(category)) {
            return "Health,Fitness and Medical Catalogue";
        } else if ("Entertainment".equalsIgnoreCase(category)) {
            return "Entertainment Catalogue";
        } else if ("Education".equalsIgnoreCase(category)) {
            return "Education Catalogue";
        } else if ("Rest".equalsIgnoreCase(category)) {
            return "Other Catalogue";
        }
        // Reached for any code not listed above and for null, since equalsIgnoreCase(null) returns
        // false; the type TextView then shows an empty string.
        return "";
    }

    private void loadOfferCount(String serviceId) {
        // Filters SERVICE_OFFER on the server by serviceId, so only this service's offers reach
        // the callback.
        offerQuery = FirebaseDatabase.getInstance().getReference().child("SERVICE_OFFER").orderByChild("serviceId").equalTo(service.getServiceID());
        offerListener = offerQuery
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Reset first because onDataChange fires again with the full result set on every
                // change, not just the delta.
                offerCount = 0;
                // Counts each matching child regardless of its contents, so the shown number is
                // the size of the query result.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    OfferModel offerModel = ds.getValue(OfferModel.class);
                    offerCount++;
                }
                offerCountView.setText(String.valueOf(offerCount));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
    }

    private void loadProductCount(String serviceId) {
        // Same serviceId filter as the offer query, applied to the CATALOGUE node.
        productQuery = FirebaseDatabase.getInstance().getReference().child("CATALOGUE").orderByChild("serviceId").equalTo(service.getServiceID());
        productListener = productQuery
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                productCount = 0;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    CatalogueModel catalogueModel = ds.getValue(CatalogueModel.class);
                    // Only items whose status is "A" in any case are counted; with statuses "A",
                    // "a" and "I" the count is 2.
                    if ("A".equalsIgnoreCase(catalogueModel.getStatus())) {
                        productCount++;
                    }
                }
                productCountView.setText(String.valueOf(productCount));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });

    }

    private void loadVisitCount(String serviceId) {
        visitQuery = FirebaseDatabase.getInstance().getReference().child("SERVICE_VIEW").orderByChild("serviceId").equalTo(service.getServiceID());
        visitListener = visitQuery
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                visitCount = 0;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    ViewModel viewModel = ds.getValue(ViewModel.class);
                    visitCount++;
                }
                visitCountView.setText(String.valueOf(visitCount));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
    }

    private void loadLastMonthOrders() {
        // Server-side range on systemOrderDate; startAt and endAt are both inclusive, so orders
        // stamped exactly at either bound are included.
        lastMonthQuery = FirebaseDatabase.getInstance().getReference().child("ORDER").orderByChild("systemOrderDate")
                .startAt(BaseActivity.getFirstDayOfLastMonthMillis()).endAt(BaseActivity.getLastDayOfLastMonthMillis());
        lastMonthListener = lastMonthQuery
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                lastMonthCount = 0;
                lastMonthAmount = 0.0d;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Order orderModel = ds.getValue(Order.class);
                    // The query filters only by date, so orders of every service arrive here; this
                    // case-insensitive ID check keeps just this service's orders.
                    if (service.getServiceID().equalsIgnoreCase(orderModel.getServiceID())) {
                        lastMonthCount++;
                        // Order amounts are stored as strings and parsed before summing; amounts
                        // "120.50" and "79.50" give 200.0.
                        lastMonthAmount = lastMonthAmount + Double.parseDouble(orderModel.getOrderAmount());
                    }
                }
                lastMonthCountView.setText(String.valueOf(lastMonthCount));
                // "%,.2f" adds grouping separators and two decimals, so 12345.5 shows as 12,345.50
                // in an English default locale, after the rupee prefix.
                lastMonthAmountView.setText(activity.getResources().getString(R.string.rs) + String.format("%,.2f", lastMonthAmount));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
    }

    private void loadMtdOrders() {
        // Month-to-date window, from the first day of this month up to the value returned for
        // today, both inclusive.
        mtdQuery = FirebaseDatabase.getInstance().getReference().child("ORDER").orderByChild("systemOrderDate")
                .startAt(BaseActivity.getFirstDayOfMonthMillis()).endAt(BaseActivity.getTodayMillis());
        mtdListener = mtdQuery
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mtdCount = 0;
                mtdAmount = 0.0d;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Order orderModel = ds.getValue(Order.class);
                    if (service.getServiceID().equalsIgnoreCase(orderModel.getServiceID())) {
                        mtdCount++;
                        mtdAmount = mtdAmount + Double.parseDouble(orderModel.getOrderAmount());
                    }
                }
                mtdCountView.setText(String.valueOf(mtdCount));
                mtdAmountView.setText(activity.getResources().getString(R.string.rs) + String.format("%,.2f", mtdAmount));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
    }

    private void loadNewOnlineOrders() {
        // equalTo matches only orders whose systemOrderDate equals the today value exactly, unlike
        // the range queries used for the other windows.
        newOnlineQuery = FirebaseDatabase.getInstance().getReference().child("ORDER").orderByChild("systemOrderDate").equalTo(BaseActivity.getTodayMillis());
        newOnlineListener = newOnlineQuery
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                newOrderOnlineCount = 0;
                newOrderOnlineAmount = 0.0d;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Order orderModel = ds.getValue(Order.class);
                    if (service.getServiceID().equalsIgnoreCase(orderModel.getServiceID())) {
                        newOrderOnlineCount++;
                        newOrderOnlineAmount = newOrderOnlineAmount + Double.parseDouble(orderModel.getOrderAmount());
                    }
                }
                newOrderOnlineCountView.setText(String.valueOf(newOrderOnlineCount));
                newOrderOnlineAmountView.setText(activity.getResources().getString(R.string.rs) + String.format("%,.2f", newOrderOnlineAmount));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
    }

    private void loadYtdOrders() {
        // Year-to-date window from the start of the year up to the today value, inclusive; it
        // overlaps the month-to-date and last-month windows, so their totals are not meant to be
        // added together.
        ytdQuery = FirebaseDatabase.getInstance().getReference().child("ORDER").orderByChild("systemOrderDate")
                .startAt(BaseActivity.getStartOfYearMillis()).endAt(BaseActivity.getTodayMillis());
        ytdListener = ytdQuery
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ytdCount = 0;
                ytdAmount = 0.0d;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Order orderModel = ds.getValue(Order.class);
                    if (service.getServiceID().equalsIgnoreCase(orderModel.getServiceID())) {
                        ytdCount++;
                        ytdAmount = ytdAmount + Double.parseDouble(orderModel.getOrderAmount());
                    }
                }
                ytdCountView.setText(String.valueOf(ytdCount));
                ytdAmountView.setText(activity.getResources().getString(R.string.rs) + String.format("%,.2f", ytdAmount));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.dashboard_activity_fragment, container, false);
        activity = getActivity();

        Bundle bundle = getArguments();
        // Requires arguments carrying a "service" Parcelable; getArguments is not null-checked
        // here.
        service = bundle.getParcelable("service");
        bundle.getString("email");

        // These listeners write into TextViews that are looked up a few lines below; that works
        // because Firebase delivers callbacks on the main thread after onCreateView has returned.
        loadProductCount(service.getServiceID());
        loadVisitCount(service.getServiceID());
        loadOfferCount(service.getServiceID());

        serviceNameView = (TextView) rootView.findViewById(R.id.text_view_service_name);
        serviceTypeView = (TextView) rootView.findViewById(R.id.text_view_service_type);
        serviceImageView = (ImageView) rootView.findViewById(R.id.service_image_view);
        serviceNameView.setText(service.getServiceName());
        // The category code is shown through getCategoryTitle, so an unknown code leaves this
        // TextView blank.
        serviceTypeView.setText(getCategoryTitle(service.getServiceCategory()));
        // Glide loads the image asynchronously from whatever source getImageId returns and binds
        // it to the ImageView's lifecycle via the fragment's context.
        Glide.with(getContext()).load(service.getImageId()).into(serviceImageView);
        productCountView = (TextView) rootView.findViewById(R.id.text_view_product_count);
        visitCountView = (TextView) rootView.findViewById(R.id.text_view_visit_count);
        TextView cardCountView = (TextView) rootView.findViewById(R.id.text_view_cards_counts);
        offerCountView = (TextView) rootView.findViewById(R.id.text_view_offer_count);


        TextView txtEdit = (TextView) rootView.findViewById(R.id.txt_edit);
        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(rootView.getContext(), EditCatalogueServiceActivity.class);
                intent.putExtra("service", service);
                startActivity(intent);
            }
        });
        LinearLayout linearLayoutProduct = (LinearLayout) rootView.findViewById(R.id.linear_layout_product);
        linearLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product list inside the same activity, swapping out the fragment in
                // frame_container rather than starting a new activity.
                Fragment fragment = new ProductListFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment);
                // Adding to the back stack lets the back button return to this dashboard, which
                // recreates its view and listeners.
                fragmentTransaction.addToBackStack(null);
                Bundle args = new Bundle();
                args.putParcelable("service", service);
                // Arguments are attached before commit, while the new fragment is not yet added,
                // which Fragment requires.
                fragment.setArguments(args);

                fragmentTransaction.commit();
            }
        });
        LinearLayout linearLayoutOffer = (LinearLayout) rootView.findViewById(R.id.linear_layout_offer);
        linearLayoutOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(rootView.getContext(), OfferListActivity.class);
                intent.putExtra("service", service);
                startActivity(intent);
            }
        });
        LinearLayout linearLayoutCard = (LinearLayout) rootView.findViewById(R.id.linear_layout_card);
        linearLayoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Same ordering as the loads above: the amount and count TextViews these callbacks write
        // to are assigned below, before any callback can arrive.
        loadNewOnlineOrders();
        loadMtdOrders();
        loadLastMonthOrders();
        loadYtdOrders();

        newOrderOnlineCountView = (TextView) rootView.findViewById(R.id.text_view_new_order_online_count);
        newOrderOnlineAmountView = (TextView) rootView.findViewById(R.id.text_view_new_order_amount_online);
        mtdCountView = (TextView) rootView.findViewById(R.id.text_view_mtd_count);
        mtdAmountView = (TextView) rootView.findViewById(R.id.text_view_mtd_amount);
        lastMonthCountView = (TextView) rootView.findViewById(R.id.text_view_last_month_counts);
        lastMonthAmountView = (TextView) rootView.findViewById(R.id.text_view_last_month_amount);
        ytdCountView = (TextView) rootView.findViewById(R.id.text_view_ytd_counts);
        ytdAmountView = (TextView) rootView.findViewById(R.id.text_view_ytd_amount);

        return rootView;
    }

    /**
     * Detaches each of the seven listeners from the exact query it was added to, so no callback
     * writes into views of a destroyed layout. It relies on onCreateView having run all seven load
     * methods, because every query and listener field is dereferenced here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        productQuery.removeEventListener(productListener);
        visitQuery.removeEventListener(visitListener);
        offerQuery.removeEventListener(offerListener);
        newOnlineQuery.removeEventListener(newOnlineListener);
        mtdQuery.removeEventListener(mtdListener);
        lastMonthQuery.removeEventListener(lastMonthListener);
        ytdQuery.removeEventListener(ytdListener);
    }
}

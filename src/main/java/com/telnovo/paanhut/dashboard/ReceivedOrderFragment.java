/*
 * Shows one service's orders from the Firebase "ORDER" node, filtered on the device by orderMode,
 * status and serviceID, with a search box that filters the current adapter. The "type" argument
 * picks the load. "P" lists orders whose status is P or A, and any other value lists orders whose
 * status equals it, both ignoring case. Each data change rebuilds orders and replaces the adapter
 * field. The search watcher and tap handler read that field when they fire, so they use the newest
 * adapter. onDestroyView detaches whichever listener was attached.
 */
package com.telnovo.paanhut.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.login.TapTouchListener;
import com.telnovo.paanhut.order.AccountOrderSummeryActivity;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReceivedOrderFragment extends Fragment {

    View rootView;

    RecyclerView recyclerView;
    TextView search;

    Service service;
    private Activity activity;
    List<Order> orders = new ArrayList<>();

    /**
     * Built before any data arrives, so text typed into search early calls getFilter on this
     * adapter instead of on null.
     */
    ShopOrderAdapter adapter = new ShopOrderAdapter();

    /**
     * Taken from the arguments and compared, ignoring case, with each order's mode.
     */
    String orderMode;

    // Kept so that onDestroyView can remove the listener of whichever load ran.
    Query orderRef;
    ValueEventListener orderListener;

    /**
     * Shows orders whose status is "P" or "A" for the given service and this fragment's orderMode.
     */
    private void loadPendingOrders(String serviceId) {
        // The field is replaced with a fresh list; the callback reads the
        // field, so it sees this list.
        orders = new ArrayList<>();
        final FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // Listens to the whole ORDER node with no server-side query, so any change under ORDER
        // reruns the filtering loop below.
        orderRef = firebaseDatabase.getReference("ORDER");
        orderListener = orderRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                orders.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Order order = postSnapshot.getValue(Order.class);
                    // An order is kept only if all three checks pass. Mode matches, status "a" and
                    // the same serviceID means it is kept, while status "D" means it is skipped.
                    // An order missing any of these values is also skipped, because
                    // equalsIgnoreCase(null) returns false.
                    if (!orderMode.equalsIgnoreCase(order.getOrderMode())
                            || (!"P".equalsIgnoreCase(order.getStatus()) && !"A".equalsIgnoreCase(order.getStatus()))
                            || !serviceId.equalsIgnoreCase(order.getServiceID())) {
                        continue;
                    }
                    orders.add(order);
                }
                // Children arrive in key order; reversing lists them by descending key.
                Collections.reverse(orders);
                // Replacing the field makes the search watcher and tap handler use this adapter
                // from now on.
                adapter = new ShopOrderAdapter(orders, getActivity());
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                Log.e("dd", "Failed to read user", firebaseError.toException());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // Keeps the soft keyboard hidden on entry, even though the layout contains the search box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Runs ReceivedOrderFragment_ViewBinding, which sets recyclerView and search; both are
        // used right below.
        ButterKnife.bind(this, rootView);

        FirebaseApp.initializeApp(getActivity());
        FirebaseAuth auth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Precondition: the arguments carry "type", "orderMode" and "service".
        Bundle args = getArguments();
        String type = args.getString("type");
        orderMode = args.getString("orderMode");
        service = (Service) args.getParcelable("service");

        // "P" in either case picks the pending load; any other type is used as the exact status to
        // match.
        if ("P".equalsIgnoreCase(type)) {
            loadPendingOrders(service.getServiceID());
        } else {
            loadOrders(type, service.getServiceID());
        }
        search.setHint("Search by name and description");

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        final FloatingActionButton locationChangeButton = (FloatingActionButton) rootView.findViewById(R.id.change_location);
        // This layout's location button plays no part here, so it is hidden.
        locationChangeButton.setVisibility(View.GONE);
        recyclerView.addOnItemTouchListener(new TapTouchListener(rootView.getContext(), new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(view.getContext(), AccountOrderSummeryActivity.class);
                // The item comes from the adapter, not from orders, so a tap on a filtered list
                // opens the order actually shown at that position.
                intent.putExtra("order", adapter.getItem(position));
                intent.putExtra("service", service);
                intent.putExtra("orderMode",orderMode);
                // type, orderMode and service are passed on so the summary screen knows which list
                // it was opened from.
                intent.putExtra("type", type);
                startActivity(intent);
            }
        }));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the listener from the last load is removed; onCreateView runs exactly one load, so
        // that is the only one attached.
        orderRef.removeEventListener(orderListener);
    }

    /**
     * Shows orders whose status equals status (ignoring case) for the given service and this
     * fragment's orderMode.
     */
    private void loadOrders(final String status, final String serviceId) {
        orders = new ArrayList<>();
        final FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        orderRef = firebaseDatabase.getReference("ORDER");
        orderListener = orderRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                orders.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Order order = postSnapshot.getValue(Order.class);
                    // An order is kept only if mode, status and serviceID all match. With status
                    // "C", an order whose status is "c" is kept, while one with "P" is skipped.
                    if (!orderMode.equalsIgnoreCase(order.getOrderMode())
                            || !status.equalsIgnoreCase(order.getStatus())
                            || !serviceId.equalsIgnoreCase(order.getServiceID())) {
                        continue;
                    }
                    orders.add(order);
                }
                Collections.reverse(orders);
                adapter = new ShopOrderAdapter(orders, getActivity());
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                Log.e("dd", "Failed to read user", firebaseError.toException());
            }
        });
    }
}

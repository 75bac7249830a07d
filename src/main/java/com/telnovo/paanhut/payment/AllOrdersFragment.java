/*
 * Shows a customer's orders from the Firebase "ORDER" node. The query keeps children whose
 * userContactNo equals the "userContact" argument and skips any order with status CN. The list is
 * reversed from the query's order. The listener stays attached, so each change under the query
 * clears and rebuilds the list and sets a new OrderListAdapter. A tap opens OrderSummeryActivity
 * with the order at the tapped position in that same list. ButterKnife binding must run before
 * recyclerView is used.
 */
package com.telnovo.paanhut.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.login.TapTouchListener;
import com.telnovo.paanhut.myorder.OrderListAdapter;
import com.telnovo.paanhut.myorder.OrderSummeryActivity;
import com.telnovo.paanhut.paytm.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class AllOrdersFragment extends Fragment {
    RecyclerView recyclerView;

    public AllOrdersFragment() {
        // Required empty public constructor
    }

    /**
     * The tap handler indexes this list by row position. It only matches what is on screen because
     * the adapter is given this same list.
     */
    List<Order> orders = new ArrayList<>();
    View rootView;
    private Activity activity;


    /**
     * Each call replaces the list and attaches one more value listener to the query.
     */
    private void loadOrders(String mobileNo) {
        orders = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("ORDER")
                .orderByChild("userContactNo")
                .equalTo(mobileNo)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The snapshot always holds the whole matching set, so the list is cleared
                        // before it is refilled. Without the clear, every update would duplicate
                        // the rows.
                        orders.clear();
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            Order order = postSnapshot.getValue(Order.class);
                            // Orders whose status equals CN in any case never reach the adapter or
                            // the tap handler.
                            if (!"CN".equalsIgnoreCase(order.getStatus())) {
                                orders.add(order);
                            }
                        }

                        // The list is reversed in place, so the row at position 0 is the last
                        // child the query returned.
                        Collections.reverse(orders);
                        OrderListAdapter mAdapter = new OrderListAdapter(orders, activity);
                        recyclerView.setAdapter(mAdapter);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e("dd", "Failed to read user", databaseError.toException());

                    }


                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_home_fragment, container, false);

        // Sets recyclerView through AllOrdersFragment_ViewBinding. Every line below depends on
        // that field being set.
        ButterKnife.bind(this,rootView);

        FirebaseApp.initializeApp(getActivity());
        FirebaseAuth.getInstance();

        recyclerView.setHasFixedSize(true);


        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The activity is kept in a field for the adapter that onDataChange builds later.
        activity = getActivity();
        Bundle extra = getArguments();
        // Requires arguments containing "userContact". With no arguments, getString is called on
        // null and fails.
        loadOrders(extra.getString("userContact"));

        recyclerView.addOnItemTouchListener(new TapTouchListener(rootView.getContext(), new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent orderSum = new Intent(v.getContext(), OrderSummeryActivity.class);
                // The position is an index into orders, the same list the current adapter
                // displays.
                orderSum.putExtra("order",orders.get(position));
                startActivity(orderSum);
            }
        }));


        return rootView;
    }
}

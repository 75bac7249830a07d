/*
 * Shows the signed-in user's past orders in a list and opens a summary screen for a tapped order.
 * onCreateView binds the views, gets the FirebaseAuth instance, and calls loadOrders with "C",
 * which attaches a listener to the whole ORDER node. Each time that node changes, the listener
 * rebuilds the orders list from every child, keeps those matching the status and the user's email,
 * reverses it and installs a fresh adapter. The tap handler reads the same orders field, so
 * positions match the adapter's list, and onDestroyView detaches the listener.
 */
package com.telnovo.paanhut.myorder;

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

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.login.TapTouchListener;
import com.telnovo.paanhut.paytm.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderHistoryFragment extends Fragment {

    RecyclerView recyclerView;
    List<Order> orders = new ArrayList<Order>();
    View rootView;
    private FirebaseAuth auth;
    private Activity activity;
    DatabaseReference ordersRef;
    ValueEventListener ordersListener;

    /**
     * With status "C", orders of status "C" or "CN" count; with any other status only an exact
     * case-insensitive match counts. Example: for "C", this user's orders of status "cn" and "C"
     * are kept and a "P" order is dropped.
     */
    private void loadOrders(final String status) {

        orders = new ArrayList<>();

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        ordersRef = database.getReference("ORDER");

        ordersListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                orders.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Order order = snapshot.getValue(Order.class);
                    // These checks call getCurrentUser().getEmail(), so they need a signed-in user
                    // with an email; the order's user field is compared ignoring case.
                    if("C".equalsIgnoreCase(status) && ("C".equalsIgnoreCase(order.getStatus()) ||
                            "CN".equalsIgnoreCase(order.getStatus())) && auth.getCurrentUser().getEmail().equalsIgnoreCase(order.getUser())  ){
                        orders.add(order);
                    }else if(status.equalsIgnoreCase(order.getStatus()) && auth.getCurrentUser().getEmail().equalsIgnoreCase(order.getUser())){
                        orders.add(order);
                    }

                }
                if(orders.size() == 0 ){
                    if("P".equalsIgnoreCase(status)){
                    }else if("C".equalsIgnoreCase(status)){
                    }
                }
                // Children arrive in key order, so reversing shows them last key first.
                Collections.reverse(orders);
                // A new adapter over the refilled list is set on every data change rather than
                // updating the previous one.
                OrderListAdapter mAdapter = new OrderListAdapter(orders,getContext());
                recyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        };
        // addValueEventListener fires once with the current data and again on every later change
        // until removed.
        ordersRef.addValueEventListener(ordersListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.order_home_fragment, container, false);

        // Must run before recyclerView is used below, since binding is what assigns that field.
        ButterKnife.bind(this,rootView);



        // Initialises the default Firebase app before FirebaseAuth.getInstance needs it.
        FirebaseApp.initializeApp(getContext());
        auth = FirebaseAuth.getInstance();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        loadOrders("C");

        recyclerView.addOnItemTouchListener(new TapTouchListener(rootView.getContext(), new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                Intent intent = new Intent(view.getContext(), OrderSummeryActivity.class);
                // position comes from the touched row and indexes the current orders list; the
                // summary screen reads the order back with getParcelable under the same "order"
                // key.
                intent.putExtra("order",orders.get(position));
                startActivity(intent);

            }
        }));


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the listener from setting adapters on a view that is gone; it relies on
        // onCreateView having run loadOrders.
        ordersRef.removeEventListener(ordersListener);
    }
}

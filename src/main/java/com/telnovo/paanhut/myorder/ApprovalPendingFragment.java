/*
 * Lists the signed-in user's open orders. It listens to the whole ORDER node, keeps the current
 * user's orders whose status is neither C nor CN, and shows them last child first. Every snapshot
 * rebuilds the list and the adapter, so an order that CancelOrderActivity marks CN drops out on
 * the next update. Tapping a row passes the whole Order to OrderSummeryActivity, and onDestroyView
 * detaches the listener.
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

public class ApprovalPendingFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Shared by the listener and the tap handler; its order matches the adapter's positions.
     */
    List<Order> orders = new ArrayList<>();
    private Activity activity;
    View rootView;
    private FirebaseAuth auth;
    DatabaseReference orderMasterRef;
    ValueEventListener ordersListener;

    private void loadPendingOrders() {
        // All users' orders are downloaded and filtered here rather than queried by user.
        orders = new ArrayList<>();
        orderMasterRef = FirebaseDatabase.getInstance().getReference("ORDER");

        ordersListener = orderMasterRef.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared on every snapshot, so each update replaces the list instead of adding to
                // it.
                orders.clear();
                // A null status passes both status tests, since equalsIgnoreCase(null) is false,
                // while an order with a null user never matches.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Order order = child.getValue(Order.class);
                    // Keep the user's orders that are neither completed nor cancelled
                    if (!"C".equalsIgnoreCase(order.getStatus()) && !"CN".equalsIgnoreCase(order.getStatus()))
                        if (auth.getCurrentUser().getEmail().equalsIgnoreCase(order.getUser()))
                            orders.add(order);
                }
                // Reversed so the last child of ORDER is shown first; a fresh adapter is set each
                // time.
                Collections.reverse(orders);
                OrderListAdapter adapter = new OrderListAdapter(orders, getActivity());
                recyclerView.setAdapter(adapter);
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
        // Fills recyclerView through ApprovalPendingFragment_ViewBinding, so this must run before
        // recyclerView is used below.
        ButterKnife.bind(this, rootView);
        FirebaseApp.initializeApp(getActivity());

        auth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        loadPendingOrders();
        recyclerView.addOnItemTouchListener(new TapTouchListener(rootView.getContext(), new TapTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(view.getContext(), OrderSummeryActivity.class);
                        // Reads the same reversed list the adapter shows, so the tapped row and
                        // the order passed on match.
                        intent.putExtra("order", orders.get(position));
                        startActivity(intent);

                    }

                })
        );
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on loadPendingOrders having set both fields during onCreateView.
        orderMasterRef.removeEventListener(ordersListener);
    }
}

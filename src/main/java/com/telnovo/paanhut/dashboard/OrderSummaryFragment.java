/*
 * Shows a dashboard of order counts and amounts for one service, split into shop ("S") and online
 * ("O") orders by status, plus a grand total. onCreateView reads the service from the fragment
 * arguments and attaches two live Firebase listeners on the "ORDER" node. It then looks up the
 * TextViews those listeners write to, and wires each status row to open ReceivedOrderListActivity
 * with the matching mode and status. Each listener zeroes its own counters, recounts every order
 * in the snapshot and rewrites its views. Both listeners share the grand total view, which adds
 * the latest shop and online totals, and onDestroyView detaches both listeners.
 */
package com.telnovo.paanhut.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.order.ReceivedOrderListActivity;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.seller.Service;
import timber.log.Timber;

public class OrderSummaryFragment extends Fragment {

    /**
     * Inflated layout; the click handlers use its context to build their intents.
     */
    View rootView;

    TextView shopNewCountView;
    TextView shopNewAmountView;

    TextView shopProcessCountView;
    TextView shopProcessAmountView;

    TextView shopClosedCountView;
    TextView shopClosedAmountView;

    TextView shopTotalCountView;
    TextView shopTotalAmountView;

    TextView onlineNewCountView;
    TextView onlineNewAmountView;

    TextView onlineProcessCountView;
    TextView onlineProcessAmountView;

    TextView onlineOutCountView;
    TextView onlineOutAmountView;

    TextView onlineDeliveredCountView;
    TextView onlineDeliveredAmountView;

    TextView onlineClosedCountView;
    TextView onlineClosedAmountView;

    TextView onlineTotalCountView;
    TextView onlineTotalAmountView;

    TextView allTotalView;


    /**
     * Shop tallies, written only by the shop listener, which resets and rebuilds them on every
     * snapshot.
     */
    int shopNewCount = 0;

    Double shopNewAmount = 0d;

    int shopProcessCount = 0;

    Double shopProcessAmount = 0d;

    int shopClosedCount = 0;
    Double shopClosedAmount = 0d;

    /**
     * shopTotalAmount is also read by the online listener when it sets the grand total.
     */
    int shopTotalCount = 0;
    Double shopTotalAmount = 0d;


    /**
     * Online tallies, written only by the online listener; onlineTotalAmount is also read by the
     * shop listener for the grand total.
     */
    int onlineNewCount = 0;
    Double onlineNewAmount = 0d;

    int onlineProcessCount = 0;
    Double onlineProcessAmount = 0d;

    int onlineOutCount = 0;
    Double onlineOutAmount = 0d;

    int onlineDeliveredCount = 0;
    Double onlineDeliveredAmount = 0d;

    int onlineClosedCount = 0;
    Double onlineClosedAmount = 0d;

    int onlineTotalCount = 0;
    Double onlineTotalAmount = 0d;

    /**
     * Service whose orders are counted, taken from the "service" argument; its ID selects the
     * orders both listeners count.
     */
    Service service;
    /**
     * Prefix put before every amount text; set in onCreateView before any listener callback can
     * use it.
     */
    String currency;

    // Kept so that onDestroyView can remove both listeners.
    Query onlineOrderQuery, shopOrderQuery;
    ValueEventListener onlineOrderListener, shopOrderListener;

    // Counts and sums this service's online ("O") orders per status.
    private void loadOnlineOrderStats() {
        Timber.d("Service:service:1" + service);
        // Asks the server only for orders whose serviceID equals this service's ID exactly. The
        // per-order checks below still also require mode "O" and compare the ID ignoring case.
        onlineOrderQuery = FirebaseDatabase.getInstance().getReference().child("ORDER").orderByChild("serviceID")
                .equalTo(service.getServiceID());
        // addValueEventListener delivers the full matching set on every change, not just what
        // changed, which is why every counter is reset first.
        onlineOrderListener = onlineOrderQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Without this reset each new snapshot would be added onto the previous totals.
                onlineNewCount = 0;
                onlineProcessCount = 0;
                onlineOutCount = 0;
                onlineDeliveredCount = 0;
                onlineClosedCount = 0;
                onlineTotalCount = 0;

                onlineNewAmount = 0d;
                onlineProcessAmount = 0d;
                onlineOutAmount = 0d;
                onlineDeliveredAmount = 0d;
                onlineClosedAmount = 0d;
                onlineTotalAmount = 0d;

                for(DataSnapshot d : dataSnapshot.getChildren()) {
                    Order value = d.getValue(Order.class);
                    Timber.d("value.getOrderMode()"+value.getOrderMode());
                    Timber.d("service.getServiceID()"+service.getServiceID());
                    Timber.d("value.getServiceID()"+value.getServiceID());
                    Timber.d("value.getStatus()"+value.getStatus());

                    // Status "P" and "A" both count as new. The checks are separate ifs, not
                    // else-ifs, so an order lands in its status bucket and also in the total; an
                    // order with any other status counts only in the total. Example: online orders
                    // P 100, OP 50 and C 25 give new 1/100.00, process 1/50.00, closed 1/25.00 and
                    // total 3/175.00.
                    if ("O".equalsIgnoreCase(value.getOrderMode()) && service.getServiceID().equalsIgnoreCase(value.getServiceID())
                            && ("P".equalsIgnoreCase(value.getStatus()) || "A".equalsIgnoreCase(value.getStatus()))) {
                        onlineNewCount += 1;
                        // Amounts are stored as strings. A non-numeric one makes parseDouble throw
                        // NumberFormatException out of this callback, and a null one throws
                        // NullPointerException.
                        onlineNewAmount += Double.parseDouble(value.getOrderAmount());

                    } if ("O".equalsIgnoreCase(value.getOrderMode()) && service.getServiceID().equalsIgnoreCase(value.getServiceID())
                            && ("OP".equalsIgnoreCase(value.getStatus()))) {
                        onlineProcessCount += 1;
                        onlineProcessAmount += Double.parseDouble(value.getOrderAmount());
                    }
                    // Out-for-delivery ("OD") and delivered ("D") buckets exist only for online
                    // orders.
                    if ("O".equalsIgnoreCase(value.getOrderMode()) && service.getServiceID().equalsIgnoreCase(value.getServiceID()) && ("OD".equalsIgnoreCase(value.getStatus()))) {
                        onlineOutCount += 1;
                        onlineOutAmount += Double.parseDouble(value.getOrderAmount());
                    }
                    if ("O".equalsIgnoreCase(value.getOrderMode()) && service.getServiceID().equalsIgnoreCase(value.getServiceID()) && ("D".equalsIgnoreCase(value.getStatus()))) {
                        onlineDeliveredCount += 1;
                        onlineDeliveredAmount += Double.parseDouble(value.getOrderAmount());
                    }
                    if ("O".equalsIgnoreCase(value.getOrderMode()) && service.getServiceID().equalsIgnoreCase(value.getServiceID()) && ("C".equalsIgnoreCase(value.getStatus()))) {
                        onlineClosedCount += 1;
                        onlineClosedAmount += Double.parseDouble(value.getOrderAmount());
                    }
                    // Counts every online order of this service, whatever its status.
                    if ("O".equalsIgnoreCase(value.getOrderMode()) && service.getServiceID().equalsIgnoreCase(value.getServiceID())) {
                        onlineTotalCount += 1;
                        onlineTotalAmount += Double.parseDouble(value.getOrderAmount());
                    }

                }
                onlineNewCountView.setText(String.valueOf(onlineNewCount));
                // %,.2f rounds to two places with grouping from the default locale, so 1234.5
                // shows as 1,234.50 under an English locale.
                onlineNewAmountView.setText(currency + String.format("%,.2f", onlineNewAmount));
                onlineProcessCountView.setText(String.valueOf(onlineProcessCount));
                onlineProcessAmountView.setText(currency + String.format("%,.2f", onlineProcessAmount));
                onlineOutCountView.setText(String.valueOf(onlineOutCount));
                onlineOutAmountView.setText(currency + String.format("%,.2f", onlineOutAmount));

                onlineDeliveredCountView.setText(String.valueOf(onlineDeliveredCount));
                onlineDeliveredAmountView.setText(currency + String.format("%,.2f", onlineDeliveredAmount));

                onlineClosedCountView.setText(String.valueOf(onlineClosedCount));
                onlineClosedAmountView.setText(currency + String.format("%,.2f", onlineClosedAmount));

                onlineTotalCountView.setText(String.valueOf(onlineTotalCount));
                onlineTotalAmountView.setText(currency + String.format("%,.2f", onlineTotalAmount));

                // The grand total adds whatever shop total the shop listener last stored, or 0 if
                // shop data has not arrived yet. The shop listener refreshes it the same way.
                allTotalView.setText(currency + String.format("%,.2f", (shopTotalAmount + onlineTotalAmount)));

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // A cancelled read is only logged, and the views keep their last values.
                Log.e ("dd", "Failed to read user", databaseError.toException());

            }
        });
    }


    // Counts and sums this service's shop ("S") orders per status.
    private void loadShopOrderStats() {
        FirebaseDatabase.getInstance();
        // Unlike the online query, this listens to the whole ORDER node. Every order of every
        // service therefore arrives and is filtered by mode and service ID in the loop.
        shopOrderQuery = FirebaseDatabase.getInstance().getReference("ORDER");
        shopOrderListener = shopOrderQuery.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                shopNewCount = 0;
                shopProcessCount = 0;
                shopClosedCount = 0;
                shopTotalCount = 0;

                shopNewAmount = 0d;
                shopProcessAmount = 0d;
                shopClosedAmount = 0d;
                shopTotalAmount = 0d;

                for(DataSnapshot d : dataSnapshot.getChildren()) {
                    Order value = d.getValue(Order.class);
                    // Same bucketing as the online listener, but with mode "S" and without the
                    // out-for-delivery and delivered buckets; orders with those statuses count
                    // only in the shop total.
                    if ("S".equalsIgnoreCase(value.getOrderMode()) && service.getServiceID().equalsIgnoreCase(value.getServiceID()) && ("P".equalsIgnoreCase(value.getStatus()) || "A".equalsIgnoreCase(value.getStatus()))) {
                        shopNewCount += 1;
                        shopNewAmount += Double.parseDouble(value.getOrderAmount());

                    }
                    if ("S".equalsIgnoreCase(value.getOrderMode()) && service.getServiceID().equalsIgnoreCase(value.getServiceID()) && ("OP".equalsIgnoreCase(value.getStatus()))) {
                        shopProcessCount += 1;
                        shopProcessAmount += Double.parseDouble(value.getOrderAmount());
                    }
                    if ("S".equalsIgnoreCase(value.getOrderMode()) && service.getServiceID().equalsIgnoreCase(value.getServiceID()) && ("C".equalsIgnoreCase(value.getStatus()))) {
                        shopClosedCount += 1;
                        shopClosedAmount += Double.parseDouble(value.getOrderAmount());
                    }
                    if ("S".equalsIgnoreCase(value.getOrderMode()) && service.getServiceID().equalsIgnoreCase(value.getServiceID())) {
                        shopTotalCount += 1;
                        shopTotalAmount += Double.parseDouble(value.getOrderAmount());
                    }


                }
                shopNewCountView.setText(String.valueOf(shopNewCount));
                shopNewAmountView.setText(currency + String.format("%,.2f", shopNewAmount));

                shopProcessCountView.setText(String.valueOf(shopProcessCount));
                shopProcessAmountView.setText(currency + String.format("%,.2f", shopProcessAmount));

                shopClosedCountView.setText(String.valueOf(shopClosedCount));
                shopClosedAmountView.setText(currency + String.format("%,.2f", shopClosedAmount));

                shopTotalCountView.setText(String.valueOf(shopTotalCount));
                shopTotalAmountView.setText(currency + String.format("%,.2f", shopTotalAmount));

                // Same grand total as the online listener shows, with this shop total.
                allTotalView.setText(currency + String.format("%,.2f", (shopTotalAmount + onlineTotalAmount)));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                Log.e ("dd", "Failed to read user", databaseError.toException());

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = layoutInflater.inflate(R.layout.order_status_fragment,
                viewGroup, false);
        getActivity();
        // The arguments must carry a Parcelable under "service"; with no arguments this line
        // throws NullPointerException.
        service = getArguments().getParcelable("service");
        SharedPreferences sharedpreferences = getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        currency =sharedpreferences.getString("currency", null) ;
        // The value read from preferences is replaced by the R.string.rs resource, so every amount
        // uses that prefix.
        currency =getResources().getString(R.string.rs);
        // The listener callbacks write to the views looked up below. Every lookup must therefore
        // stay in this method, done before data can arrive.
        loadShopOrderStats();

        shopNewCountView = (TextView)  rootView.findViewById(R.id.text_view_new_order_shop_count);
        shopNewAmountView = (TextView)  rootView.findViewById(R.id.text_view_new_order_shop_amount);
        LinearLayout shopOrderNewLinearlayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_new_order_shop);
        // Opens the shop order list with status "P". The list activity receives the service, the
        // status and the mode as extras.
        shopOrderNewLinearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                    Intent intent = new Intent(rootView.getContext(), ReceivedOrderListActivity.class);

                intent.putExtra("service", service);
                intent.putExtra("orderStatus", "P");
                intent.putExtra("orderMode", "S");
                startActivity(intent);

            }
        });


        shopProcessCountView = (TextView)  rootView.findViewById(R.id.text_view_order_process_shop_count);
        shopProcessAmountView = (TextView)  rootView.findViewById(R.id.text_view_order_process_shop_amount);
        LinearLayout shopOrderProcessLinearlayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_shop_order_process);
        // Opens the shop order list with status "OP".
        shopOrderProcessLinearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                    Intent intent = new Intent(rootView.getContext(), ReceivedOrderListActivity.class);
                intent.putExtra("service", service);
                intent.putExtra("orderStatus", "OP");
                intent.putExtra("orderMode", "S");
                startActivity(intent);

            }
        });


        shopClosedCountView = (TextView)  rootView.findViewById(R.id.text_view_shop_order_closed_count);
        shopClosedAmountView = (TextView)  rootView.findViewById(R.id.text_view_shop_order_closed_amount);
        LinearLayout shopOrderClosedLinearlayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_shop_order_closed);
        // Opens the shop order list with status "C".
        shopOrderClosedLinearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                    Intent intent = new Intent(rootView.getContext(), ReceivedOrderListActivity.class);
                intent.putExtra("service", service);
                intent.putExtra("orderStatus", "C");
                intent.putExtra("orderMode", "S");
                startActivity(intent);

            }
        });


        shopTotalCountView = (TextView)  rootView.findViewById(R.id.text_view_shop_order_total_count);
        shopTotalAmountView = (TextView)  rootView.findViewById(R.id.text_view_shop_order_total_amount);

        // Reads the service ID at once to build the query, so the service must already be set.
        loadOnlineOrderStats();

        onlineNewCountView = (TextView)  rootView.findViewById(R.id.text_view_new_order_online_count);
        onlineNewAmountView = (TextView)  rootView.findViewById(R.id.text_view_new_order_amount_online);
        LinearLayout onlineOrderNewLinearlayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_new_order_online);
        onlineOrderNewLinearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = null ;

                    // With delivery type "S" no orderStatus extra is sent; otherwise status "P" is
                    // requested. Both cases send mode "O".
                    if("S".equalsIgnoreCase(service.getDeliveryType())){
                        intent = new Intent(rootView.getContext(), ReceivedOrderListActivity.class);
                    }else {
                        intent = new Intent(rootView.getContext(), ReceivedOrderListActivity.class);
                        intent.putExtra("orderStatus", "P");
                    }
                intent.putExtra("service", service);
                intent.putExtra("orderMode", "O");
                startActivity(intent);

            }
        });


        onlineProcessCountView = (TextView)  rootView.findViewById(R.id.text_view_process_order_online_count);
        onlineProcessAmountView = (TextView)  rootView.findViewById(R.id.text_view_process_order_online_amount);
        LinearLayout onlineOrderProcessLinearlayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_process_order_online);
        onlineOrderProcessLinearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                    Intent intent = new Intent(rootView.getContext(), ReceivedOrderListActivity.class);
                intent.putExtra("service", service);
                intent.putExtra("orderStatus", "OP");
                intent.putExtra("orderMode", "O");
                startActivity(intent);

            }
        });


        onlineOutCountView = (TextView)  rootView.findViewById(R.id.text_view_out_for_delivery_order_online_count);
        onlineOutAmountView = (TextView)  rootView.findViewById(R.id.text_view_out_for_delivery_order_online_amount);
        LinearLayout onlineOutForDeliveryLinearlayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_out_for_delivery_order_online);
        onlineOutForDeliveryLinearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                    Intent intent = new Intent(rootView.getContext(), ReceivedOrderListActivity.class);
                intent.putExtra("service", service);
                intent.putExtra("orderStatus", "OD");
                intent.putExtra("orderMode", "O");
                startActivity(intent);

            }
        });

        onlineDeliveredCountView = (TextView)  rootView.findViewById(R.id.text_view_delivered_order_online_count);
        onlineDeliveredAmountView = (TextView)  rootView.findViewById(R.id.text_view_delivered_order_online_amount);
        LinearLayout onlineDeliveredLinearlayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_delivered_order_online);
        onlineDeliveredLinearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                    Intent intent = new Intent(rootView.getContext(), ReceivedOrderListActivity.class);
                intent.putExtra("service", service);
                intent.putExtra("orderStatus", "D");
                intent.putExtra("orderMode", "O");
                startActivity(intent);

            }
        });



        onlineClosedCountView = (TextView)  rootView.findViewById(R.id.text_view_closed_order_online_count);
        onlineClosedAmountView = (TextView)  rootView.findViewById(R.id.text_view_closed_order_online_Amount);
        LinearLayout onlineClosedLinearlayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_closed_order_online);
        onlineClosedLinearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                    Intent intent = new Intent(rootView.getContext(), ReceivedOrderListActivity.class);
                intent.putExtra("service", service);
                intent.putExtra("orderStatus", "C");
                intent.putExtra("orderMode", "O");
                startActivity(intent);

            }
        });

        // The total rows have no click handler.
        onlineTotalCountView = (TextView)  rootView.findViewById(R.id.text_view_total_order_online_count);
        onlineTotalAmountView = (TextView)  rootView.findViewById(R.id.text_view_total_order_online_amount);
        // Shared by both listeners; whichever fires last sets the shown value.
        allTotalView = (TextView)  rootView.findViewById(R.id.text_view_order_all_total);






        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops the listeners from writing to views of the destroyed layout and from
        // holding this fragment. Both queries are assigned in onCreateView, so this relies on it
        // having run.
        shopOrderQuery.removeEventListener(shopOrderListener);
        onlineOrderQuery.removeEventListener(onlineOrderListener);
    }

}

/*
 * Binds each Order in a list to a RecyclerView row. onCreateViewHolder inflates the row layout
 * into a MyOrderViewHolder, and onBindViewHolder fills that holder from the Order at the given
 * position. Four progress stages each switch between a pair of views, depending on whether a time
 * is recorded for that stage. Private helpers turn short codes for payment mode, delivery option,
 * status and delivery day into display text. The list is kept by reference and read on every bind
 * and count, so any change to it must be followed by notifying the adapter.
 */
package com.telnovo.paanhut.myorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.paytm.Order;

import java.util.List;

/**
 * Adapter for the placed orders list.
 */
public class OrderListAdapter extends RecyclerView.Adapter<MyOrderViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder; positions handed out by the RecyclerView
     * index into this list.
     */
    private List<Order> orders;
    /**
     * Passed to Glide as the load context for the logo image in every row.
     */
    private Context context;
    private String placeholder;

    public OrderListAdapter(List<Order> orders, Context context) {
        this.orders = orders;
        this.context = context;
        this.placeholder = placeholder;
    }

    @Override
    public MyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes layout params from the parent but leaves adding
        // the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row_placed_order_list, parent, false);
        return new MyOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyOrderViewHolder holder, int position) {
        Order order = orders.get(position);
        holder.shopName.setText(order.getShopName());
        holder.orderNo.setText("Order No. " + order.getOrderNo());
        // TextUtils.isEmpty treats null and "" alike, so a stage with either value shows as not
        // reached, as a new row does. The four stages are checked independently, not in sequence.
        if (!TextUtils.isEmpty(order.getAcceptedTime())) {
            holder.acceptedTime.setText(order.getAcceptedTime());
            holder.accepted.setVisibility(View.GONE);
            holder.accepted1.setVisibility(View.VISIBLE);
        } else {
            // Both the text and the two views are reset in this branch because holders are
            // recycled; otherwise a row could keep the time and icons of the order it last showed.
            holder.acceptedTime.setText("");
            holder.accepted.setVisibility(View.VISIBLE);
            holder.accepted1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(order.getPreparingTime())) {
            holder.preparingTime.setText(order.getPreparingTime());
            holder.preparing.setVisibility(View.GONE);
            holder.preparing1.setVisibility(View.VISIBLE);
        } else {
            holder.preparingTime.setText("");
            holder.preparing.setVisibility(View.VISIBLE);
            holder.preparing1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(order.getOutForDeliveryTime())) {
            holder.ODTime.setText(order.getOutForDeliveryTime());
            holder.OD.setVisibility(View.GONE);
            holder.OD1.setVisibility(View.VISIBLE);
        } else {
            holder.ODTime.setText("");
            holder.OD.setVisibility(View.VISIBLE);
            holder.OD1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(order.getDeliveredTime())) {
            holder.deliveredTime.setText(order.getDeliveredTime());
            holder.delivered.setVisibility(View.GONE);
            holder.delivered1.setVisibility(View.VISIBLE);
        } else {
            holder.deliveredTime.setText("");
            holder.delivered.setVisibility(View.VISIBLE);
            holder.delivered1.setVisibility(View.GONE);
        }
        // Only "AB" in any case maps to Account Book; every other value, including null, shows
        // Cash.
        holder.paymentMode.setText(paymentModeLabel(order.getModeOfPayment()));
        holder.orderDate.setText("Order Date :" + order.getCreatedDate() + " @ " + order.getCreatedTime());
        // Orders of type "S" in any case show a weekday with a time window, for example day "2",
        // start "10:00", end "12:00" gives "Delivery : Monday @ 10:00-12:00". All other types show
        // the expected date and time instead.
        if ("S".equalsIgnoreCase(order.getOrderType())) {
            holder.deliveryTime.setText("Delivery : " + dayName(order.getDeliveryDay())
                    + " @ " + order.getDeliveryStartTime() + "-"
                    + order.getDeliveryEndTime());
        } else {
            holder.deliveryTime.setText("Delivery : " + order.getExpectedDelDate()
                    + " @ " + order.getExpectedDelTime());
        }
        holder.deliveryOption.setText(deliveryOptionLabel(order.getDeliveryOption()));
        holder.status.setText(statusLabel(order.getStatus()));
        // The amount must be a numeric string, since parseFloat throws on null or other text. For
        // example "125.5" is shown as "125.50", with the decimal separator of the default locale.
        holder.orderAmount.setText(String.format("%.2f", Float.parseFloat(order.getOrderAmount())));
        // The same logo resource is loaded into every row, whatever the order.
        Glide.with(context)
                .load(R.mipmap.paan_logo)
                .into(holder.attachmentImage);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    private String paymentModeLabel(String paymentMode) {
        if ("AB".equalsIgnoreCase(paymentMode)) {
            return "Account Book";
        }
        return "Cash";
    }

    /**
     * "T" gives Take Away and "P" gives Pickup, both case-insensitive; anything else, null
     * included, falls through to Home Delivery.
     */
    private String deliveryOptionLabel(String option) {
        if ("T".equalsIgnoreCase(option)) {
            return "Take Away";
        }
        if ("P".equalsIgnoreCase(option)) {
            return "Pickup";
        }
        return "Home Delivery";
    }

    private String statusLabel(String status) {
        // Unlike the other helpers, the match here is case-sensitive, so "a" falls to the default
        // label. A switch on a null String throws NullPointerException, so status must not be
        // null.
        switch (status) {
            case "A":
                return "Order Accepted";
            case "OP":
                return "Order Preparing";
            case "OD":
                return "Out for delivery";
            case "D":
                return "Delivered";
            case "C":
                return "Closed";
            case "CN":
                return "Cancel";
            default:
                return "Pending for Acceptance";
        }
    }

    /**
     * Codes "1" to "7" map Sunday to Saturday. Any other value, including null or "0", gives an
     * empty string, which makes the delivery text read "Delivery :  @ start-end".
     */
    private String dayName(String day) {
        if ("1".equalsIgnoreCase(day)) {
            return "Sunday";
        }
        if ("2".equalsIgnoreCase(day)) {
            return "Monday";
        }
        if ("3".equalsIgnoreCase(day)) {
            return "Tuesday";
        }
        if ("4".equalsIgnoreCase(day)) {
            return "Wednesday";
        }
        if ("5".equalsIgnoreCase(day)) {
            return "Thursday";
        }
        if ("6".equalsIgnoreCase(day)) {
            return "Friday";
        }
        if ("7".equalsIgnoreCase(day)) {
            return "Saturday";
        }
        return "";
    }
}

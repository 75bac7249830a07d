/*
 * Binds a list of orders to rows showing customer, contact, delivery slot or date, payment mode,
 * amount, order number, date, status label and the image of the order's service. The list can be
 * searched by order number or contact number. unfilteredOrders keeps the list given to the
 * constructor, while orders is what the rows show and is swapped for each OrderFilter result. For
 * each bound row, one read of the "SERVICE" node finds the matching service and loads its image
 * with Glide.
 */
package com.telnovo.paanhut.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderAdapter extends RecyclerView.Adapter<ShopOrderViewHolder>  implements Filterable {

    /**
     * Rows currently shown; replaced by each filter result, so every position refers to this list.
     */
    private List<Order> orders;
    /**
     * Source for every search; never reassigned after construction.
     */
    private List<Order> unfilteredOrders;
    private Filter filter;
    private Context context;
    private String label;

    public ShopOrderAdapter(List<Order> orders, Context context) {
        this.orders = orders;
        // Both fields start as the same list object, so until a search runs, the caller's later
        // changes to it show in both.
        this.unfilteredOrders = orders;
        this.context = context;
    }

    @Override
    public ShopOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_offer_list, parent, false);
        return new ShopOrderViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * The order shown at position, in the list as filtered by the last search.
     */
    public Order getItem(int position) {
        return orders.get(position);
    }

    @Override
    public void onBindViewHolder(ShopOrderViewHolder holder, int position) {

        Order order = orders.get(position);
        holder.customer.setText(order.getUserName() + " , "
                + order.getUserAddress());
        holder.contactNo.setText(order.getUserContactNo());
        // For order type "A", the expected date and time are shown only when a date is set, and
        // the line is left empty otherwise. Every other type shows its delivery slot.
        if("A".equalsIgnoreCase(order.getOrderType())) {
            if(!TextUtils.isEmpty(order.getExpectedDelDate())){
                holder.deliveryTime.setText("Delivery Date : "+ order.getExpectedDelDate() + "@"+order.getExpectedDelTime());
            }else {
                holder.deliveryTime.setText("");
            }
        }else {
            holder.deliveryTime.setText("Slot  : "+order.getDeliveryStartTime()+"-"+order.getDeliveryEndTime());
        }

        holder.paymentMode.setText(order.getModeOfPayment());
        // The amount string is parsed as a float and shown with two decimals after the R.string.rs
        // prefix; a non-numeric amount throws NumberFormatException while binding.
        holder.orderAmount.setText(context.getString(R.string.rs)+" "+String.format("%.2f", Float.parseFloat(order.getOrderAmount())));
        holder.orderNo.setText("Order No. "+order.getOrderNo());


        holder.orderDate.setText("Order Date : "+ order.getCreatedDate()+ " @ "+order.getCreatedTime());


        holder.status.setText(getStatusLabel(order.getStatus()));

        // Each bind starts its own single read of the whole "SERVICE" node.
        loadServiceImage(order.getServiceID(), holder.attachmentImage);


    }



    /**
     * Leaves every field null.
     */
    public ShopOrderAdapter() {

    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so later calls return the same filter.
        if (this.filter == null) { this.filter = new OrderFilter(); }
        return this.filter;
    }


    // Maps an order status code to its display text.
    private String getStatusLabel(String status) {
        // Default for "P" and for any code not listed below. A null status makes the switch throw
        // NullPointerException.
        String result = "Pending for Acceptance";
        switch (status) {
            case "A" :
                result ="Order Accepted";
                break;
            case "OP" :
                result ="Order Preparing";
                break;

            case "OD" :
                result ="Out for delivery";
                break;
            case "D" :
                result ="Delivered";
                break;
            case "C" :
                result ="Closed";
                break;

        }
        return result;
    }


    // Looks up the service with the given ID and loads its image into the view.
    private void loadServiceImage(String serviceID, final ImageView imageView) {
        FirebaseDatabase.getInstance();
        FirebaseDatabase.getInstance().getReference("SERVICE").addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for(DataSnapshot d : dataSnapshot.getChildren()) {

                    Service service = d.getValue(Service.class);
                    // IDs compare ignoring case, and every matching service loads its image into
                    // the view.
                    if (serviceID.equalsIgnoreCase(service.getServiceID())) {
                    Glide.with(context).load(service.getImageId()).into(imageView);

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                Log.e ("dd", "Failed to read user", databaseError.toException());

            }
        });
    }
    private class OrderFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            System.out.println("constraint"+constraint);

            FilterResults result = new FilterResults();

            // Each query searches all orders, not just the previous results. This runs on a worker
            // thread, so the shown list is left alone until publishResults.
            List<Order> orders=unfilteredOrders;

            if (constraint != null && constraint.length() != 0) {

                ArrayList<Order> fRecords = new ArrayList<>();

                for (Order order : orders) {
                    // Both sides of the order number check are upper-cased and trimmed, so " ab12
                    // " matches order number "xAB123". The contact number is matched as stored
                    // against the upper-cased, trimmed text.
                    if (order.getOrderNo().toUpperCase().trim().contains(constraint.toString().toUpperCase().trim())
                            || order.getUserContactNo().contains(constraint.toString().toUpperCase().trim())) {

                        fRecords.add(order);
                    }
                }
                System.out.println("fRecords"+fRecords);

                result.values = fRecords;
                result.count = fRecords.size();

            } else {
                // No filter text: return the whole list
                result.values = orders;
                result.count = orders.size();
                System.out.println("noteList"+orders.size());
            }

            return result;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps the shown list on the UI thread and redraws every row.
            orders =(ArrayList<Order>) results.values;
            notifyDataSetChanged();
        }
    }

}

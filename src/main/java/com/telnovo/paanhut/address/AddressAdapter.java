/*
 * Shows a list of address records in a RecyclerView and narrows it by a search string. The adapter
 * keeps two references: originalAddresses, the full list given to the constructor, and addresses,
 * the list currently shown. The filter always searches the full list, and publishResults swaps the
 * shown reference and then redraws. Binding, counting and getItem all read the shown list, so
 * every position refers to the filtered results.
 */
package com.telnovo.paanhut.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends  RecyclerView.Adapter<AddressViewHolder> implements Filterable {
    private List<AddressModel> addresses;
    private List<AddressModel> originalAddresses;
    private String query;
    /**
     * Both fields start out pointing at the same list object, so the adapter sees changes the
     * caller makes to that list until a filter result replaces addresses.
     */
    public AddressAdapter(  List<AddressModel> addresses, Context context) {
        this.addresses = addresses;
        this.originalAddresses = addresses;
        this.query = query;
    }
    public AddressAdapter() {
    }
    /**
     * Created lazily by getFilter and reused for every later call, so one filter serves this
     * adapter for its whole life.
     */
    private Filter filter;
    @Override
    public Filter getFilter() {
        if (filter == null){
            //If for some reason it is null than create a new instance
            filter = new AddressFilter();
        }
        return filter;
    }
    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
       final AddressModel address = addresses.get(position);
        holder.name.setText(address.getUserName());
        holder.addressLine1.setText(address.getUserAddress1());
        holder.addressLine2.setText(address.getUserAddress2());
        holder.contactNo.setText(address.getUserContactNo());

    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row_address_list, parent, false);
        return new AddressViewHolder(itemView);

    }
    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public AddressModel getItem(int position) {
        return addresses.get(position);
    }


    private class AddressFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            System.out.println("constraint"+constraint);
            FilterResults results=new FilterResults();
            //If there's nothing to filter on, return the original data for your list
            List<AddressModel> addresses = originalAddresses;
            // A null or empty constraint skips matching and publishes the full list object itself,
            // not a copy, restoring the unfiltered view.
            if(constraint != null && constraint.length() != 0) {

                ArrayList<AddressModel> matches = new ArrayList<AddressModel>();
                for (AddressModel address : addresses) {
                    // A record matches when its contact number or its name contains the trimmed
                    // constraint, ignoring case; && binds tighter than ||, and isEmpty skips null
                    // or empty fields before toUpperCase. For example, constraint " ram " becomes
                    // "RAM", which matches the name "Ramesh" through "RAMESH".
                    if (!TextUtils.isEmpty(address.getUserContactNo()) && address.getUserContactNo().toUpperCase().contains(constraint.toString().toUpperCase().trim())||
                            !TextUtils.isEmpty(address.getUserName()) && address.getUserName().toUpperCase().contains(constraint.toString().toUpperCase().trim())) {

                        matches.add(address);
                    }

                }
                results.values = matches;
                results.count = matches.size();
            }
            else {
                results.values = addresses;
                results.count = addresses.size();
                System.out.println("noteList"+addresses.size());
            }
            return results;

        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Replaces the shown list with the result and redraws every row; the cast expects
            // results.values to be an ArrayList in both branches above.
            addresses = (ArrayList<AddressModel>)results.values;
            AddressAdapter.this.notifyDataSetChanged();
        }

    }
}

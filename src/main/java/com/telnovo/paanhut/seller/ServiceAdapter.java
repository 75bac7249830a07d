/*
 * Shows Service records in a RecyclerView and narrows them by typed text. The adapter keeps two
 * references: allServices, the full list given at construction, and services, the list rows are
 * drawn from. Both start as the same list. ServiceFilter searches allServices, and publishResults
 * swaps services for the result and redraws every row, so getItemCount and onBindViewHolder follow
 * the latest filter.
 */
package com.telnovo.paanhut.seller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnovo.paanhut.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceViewHolder> implements Filterable {
private Context context;
private List<Service> services;
private List<Service> allServices;
private Filter filter;
private String label;
@Override
public Filter getFilter() {
        // The filter is built on first request and then reused, so every query searches the same
        // allServices source.
        if (filter == null) {
        filter = new ServiceFilter();
        }

        return filter;
        }

// filters the services by service name or owner name
private class ServiceFilter extends Filter {
@Override
protected FilterResults performFiltering(CharSequence constraint) {
        System.out.println("constraint" + constraint);
        FilterResults results = new FilterResults();
        // A local: this runs on a worker thread, so the shown list is left alone until publishResults.
        List<Service> services = allServices;
        // Matching trims both sides, upper-cases them and tests for a substring. A constraint of "
        // pan " becomes "PAN" and keeps a service named "Pan Shop", or one whose owner name
        // contains it; a match in either field is enough.
        if (constraint != null && constraint.length() != 0) {
        List<Service> fRecords = new ArrayList<>();
        for (Service s : services) {
        if (s.getServiceName().toUpperCase().trim().contains(constraint.toString().toUpperCase().trim()) || s.getOwnerName().toUpperCase().trim().contains(constraint.toString().toUpperCase().trim()))
        fRecords.add(s);
        }

        System.out.println("fRecords" + fRecords);
        results.values = fRecords;
        results.count = fRecords.size();
        } else {
        // A null or empty constraint returns the whole source list, so every row comes back once
        // the search text is cleared.
        results.values = services;
        results.count = services.size();
        System.out.println("noteList" + services.size());
        }
        return results;
        }

@SuppressWarnings("unchecked")
@Override
protected void publishResults(CharSequence constraint, FilterResults results) {

        // Replacing the reference instead of editing the list leaves allServices intact for the
        // next search.
        services = (ArrayList<Service>) results.values;
        notifyDataSetChanged();
        }
        }

public ServiceAdapter(List<Service> list, Context context) {
        this.services = list;
        this.allServices = list;
        this.context = context;
        }

@Override
public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.service_row_list, parent, false);
        return new ServiceViewHolder(view);
        }

@Override
public void onBindViewHolder(ServiceViewHolder holder, int position) {
        Service service = services.get(position);

        holder.serviceName.setText(service.getServiceName());
        holder.serviceDesc.setText(service.getServiceDesc());

        holder.serviceStatus.setText(getStatusLabel(service.getStatus()));

        // Status "P", in any case, is shown in red; every other value, including "A", null and
        // unknown codes, is blue.
        if ("P".equalsIgnoreCase(service.getStatus())) {
        holder.serviceStatus.setTextColor(Color.RED);
        } else {
        holder.serviceStatus.setTextColor(Color.BLUE);
        }


        Glide.with(context).load(service.getImageId()).into(holder.attachmentImage);

        holder.serviceId.setText(service.getServiceID());
        }

/**
 * Maps "P" and "A", in any case, to their labels and anything else to an empty string. Because
 * equalsIgnoreCase is called on the literal, a null status also gives "".
 */
private String getStatusLabel(String status) {
        if ("P".equalsIgnoreCase(status)) {
        return "Approval Pending";
        }
        if ("A".equalsIgnoreCase(status)) {
        return "Active";
        }
        return "";

        }

@Override
public int getItemCount() {
        return services.size();
        }
        }

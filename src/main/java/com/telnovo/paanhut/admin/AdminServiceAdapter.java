/*
 * Lists every service for an admin in a RecyclerView, with a search filter and per-row buttons
 * that switch a service online or offline or open its dashboard. The constructor stores one list
 * in two fields. Binding reads from services. The nested filter always searches allServices and
 * then swaps services for its result before redrawing. The row buttons change the bound Service
 * object in place and write it back through DatabaseWriter.
 */
package com.telnovo.paanhut.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.DatabaseWriter;
import com.telnovo.paanhut.dashboard.DashboardActivity;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from admin_service_row_list. Each click listener keeps the Service it was bound with.
 */
public class AdminServiceAdapter extends RecyclerView.Adapter<AdminServiceViewHolder> implements Filterable {
    private Context context;

    /**
     * Rows shown now. The filter replaces this with its result list, so it can differ from
     * allServices.
     */
    private List<Service> services;
    /**
     * Full list handed to the constructor. Every search starts from it, so clearing the query
     * restores all rows.
     */
    private List<Service> allServices;
    private String query;
    /**
     * Created on first request and reused, so repeated getFilter calls share one ServiceFilter.
     */
    private Filter filter;

    public AdminServiceAdapter(List<Service> services, Context context) {
        this.services = services;
        this.allServices = services;
        this.context = context;
    }


    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new ServiceFilter();

        return filter;
    }

    @Override
    public void onBindViewHolder(AdminServiceViewHolder holder, int position) {

        final Service service = services.get(position);

        holder.serviceName.setText(service.getServiceName());
        holder.serviceDesc.setText(service.getServiceDesc());

        // Joins the status label and the raw online flag, so status "P" with mode "Y" shows
        // "Approval Pending Y".
        holder.serviceStatus.setText(statusText(service.getStatus()) + " " + service.getOnlineMode());

        holder.textViewServiceDate.setText(service.getCreatedDate());
        // Pending services are shown in red, and every other status in blue, matched without case.
        if("P".equalsIgnoreCase(service.getStatus())) {
            holder.serviceStatus.setTextColor(Color.RED);
        } else {
            holder.serviceStatus.setTextColor(Color.BLUE);
        }

        Glide.with(context).load(service.getImageId()).into(holder.attachmentImage);

        holder.serviceId.setText(service.getServiceID());



        // Sets the flag on the shared Service object and overwrites its whole record. The toast
        // does not depend on the outcome of the write.
        holder.txtOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseWriter databaseWriter = new DatabaseWriter();
                service.setOnlineMode("Y");
                databaseWriter.updateService(service);
                // The cast needs the adapter to be built with an Activity as its context, as
                // AllServicesActivity does.
                BaseActivity.showCustomToast((Activity)context, "Service Update Successfully");
            }
        });

        holder.txtOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseWriter databaseWriter = new DatabaseWriter();
                service.setOnlineMode("N");
                databaseWriter.updateService(service);
                BaseActivity.showCustomToast((Activity) context, "Service Update Successfully");
            }
        });

       holder.txtDashboard.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               Intent i = new Intent(context, DashboardActivity.class);
               // The dashboard gets the whole Service as an extra, including any online flag set
               // by the buttons above.
               i.putExtra("service", service);
               context.startActivity(i);
           }
       });
    }

    @Override
    public AdminServiceViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_service_row_list, parent, false);
        return new AdminServiceViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Maps "P" to "Approval Pending" and "A" to "Active", ignoring case. Any other code, including
     * null, gives an empty label.
     */
    private String statusText(String status) {
        if ("P".equalsIgnoreCase(status))
            return "Approval Pending";
        else if ("A".equalsIgnoreCase(status))
            return "Active";
        else
            return "";
    }

    // Matches services by service name or owner name, ignoring case
    private class ServiceFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            System.out.println("constraint" + constraint);
            FilterResults results = new FilterResults();
            // Resetting to the full list first makes each query search every service, not the
            // previous result.
            services = allServices;

            if (constraint != null && constraint.length() != 0) {

                ArrayList<Service> fRecords = new ArrayList<Service>();

                for (final Service n : services) {
                    // Both sides are upper-cased and the query is trimmed, so "  tea " matches the
                    // service name "Tea Stall" or the owner name "Teas". Owner names are not
                    // trimmed.
                    if (n.getServiceName().toUpperCase().trim().contains(constraint.toString().toUpperCase().trim()) ||
                            n.getOwnerName().toUpperCase().contains(constraint.toString().toUpperCase().trim())) {
                        fRecords.add(n);
                    }
                }
                System.out.println("fRecords" + fRecords);
                results.values = fRecords;
                results.count = fRecords.size();

            } else {

                // An empty or null query hands back the unfiltered list itself, not a copy.
                results.values = services;
                results.count = services.size();
                System.out.println("noteList" + services.size());
            }


            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread. Swapping the list and redrawing every row here keeps the
            // data and the views in step.
            services = (ArrayList<Service>) results.values;
            notifyDataSetChanged();
        }
    }
}

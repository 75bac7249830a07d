/*
 * Binds the audit records it is given, in list order, to rows inflated from activity_row_list.
 * Each row maps the one-letter type code to a label and appends the menu name. A missing author is
 * shown as "Guest", and the text line is hidden when there is no order text. The list is held by
 * reference, so the caller's list is what gets shown.
 */
package com.telnovo.paanhut.welcome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.auditlog.AuditLog;

import java.util.List;

/**
 * One row per audit record: what the customer did (type "C" call, "W" WhatsApp chat, "O" WhatsApp
 * order), who did it and when, and the menu and order text when there are any.
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ActivityViewHolder> {
    private List<AuditLog> auditLogs;
    private Context context;

    public ActivityListAdapter(List<AuditLog> auditLogs, Context context) {
        this.auditLogs = auditLogs;
        this.context = context;
    }

    static class ActivityViewHolder extends RecyclerView.ViewHolder {
        TextView activityType;
        TextView activityBy;
        TextView activityDate;
        TextView activityText;

        ActivityViewHolder(View itemView) {
            super(itemView);
            activityType = itemView.findViewById(R.id.txt_activity_type);
            activityBy = itemView.findViewById(R.id.txt_activity_by);
            activityDate = itemView.findViewById(R.id.txt_activity_date);
            activityText = itemView.findViewById(R.id.txt_activity_text);
        }
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        AuditLog auditLog = auditLogs.get(position);
        String type;
        // Codes are compared case-insensitively with the literal on the left, so "c" also matches
        // and a null type does not throw. An unrecognised code is shown unchanged.
        if ("C".equalsIgnoreCase(auditLog.getType())) {
            type = "Call";
        } else if ("W".equalsIgnoreCase(auditLog.getType())) {
            type = "WhatsApp Chat";
        } else if ("O".equalsIgnoreCase(auditLog.getType())) {
            type = "WhatsApp Order";
        } else {
            type = auditLog.getType();
        }
        // Example: type "O" with menuFor "Sweet" shows "WhatsApp Order - Sweet".
        if (!TextUtils.isEmpty(auditLog.getMenuFor())) {
            type += " - " + auditLog.getMenuFor();
        }
        holder.activityType.setText(type);
        holder.activityBy.setText(TextUtils.isEmpty(auditLog.getCreatedBy()) ? "Guest" : auditLog.getCreatedBy());
        holder.activityDate.setText(auditLog.getCreatedDate() + " " + auditLog.getCreatedTime());
        // Visibility is set in both branches because rows are recycled. A row that showed order
        // text must be hidden again when it is rebound to a record without any.
        if (TextUtils.isEmpty(auditLog.getOrderText())) {
            holder.activityText.setVisibility(View.GONE);
        } else {
            holder.activityText.setVisibility(View.VISIBLE);
            holder.activityText.setText(auditLog.getOrderText().trim());
        }
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_row_list, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return auditLogs.size();
    }
}

/*
 * Assigns the activity's recyclerView from the view with id note_recycler_view.
 * findRequiredViewAsType throws if that view is missing or is not a RecyclerView, and unbind
 * clears nothing.
 */
package com.telnovo.paanhut.seller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnovo.paanhut.R;

public class ServiceListActivity_ViewBinding implements Unbinder {
public ServiceListActivity_ViewBinding(ServiceListActivity target, View source) {
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field \'recyclerView\'", RecyclerView.class);
        }

@Override
public void unbind() {
        }
        }

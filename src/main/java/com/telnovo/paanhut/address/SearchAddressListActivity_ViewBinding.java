/*
 * Assigns SearchAddressListActivity.recyclerView from the view with id note_recycler_view in the
 * given root; Utils.findRequiredViewAsType throws, naming the field, if that view is missing or of
 * another type. unbind does nothing, so the field is never cleared.
 */
package com.telnovo.paanhut.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class SearchAddressListActivity_ViewBinding implements Unbinder {
    public SearchAddressListActivity_ViewBinding(SearchAddressListActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

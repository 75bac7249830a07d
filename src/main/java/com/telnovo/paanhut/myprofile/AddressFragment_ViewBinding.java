/*
 * Used by ButterKnife when it binds AddressFragment. It looks up the view with id
 * note_recycler_view and assigns it to recyclerView, failing if that view is absent or is not a
 * RecyclerView.
 */
package com.telnovo.paanhut.myprofile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AddressFragment_ViewBinding implements Unbinder {
    public AddressFragment_ViewBinding(AddressFragment addressFragment, View view) {
        addressFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

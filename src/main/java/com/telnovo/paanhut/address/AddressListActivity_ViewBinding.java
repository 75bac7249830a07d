/*
 * Binds AddressListActivity's recyclerView field to the view with id note_recycler_view.
 * ButterKnife's findRequiredViewAsType throws if that view is missing or has another type. unbind
 * clears nothing.
 */
package com.telnovo.paanhut.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

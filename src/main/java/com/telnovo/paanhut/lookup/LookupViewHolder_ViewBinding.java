package com.telnovo.paanhut.lookup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class LookupViewHolder_ViewBinding implements Unbinder {
  public LookupViewHolder_ViewBinding(LookupViewHolder target, View view) {
    // Both ids must exist in lookup_row_list, the row layout the adapter inflates. The adapter
    // only writes text to lookupName.
    target.lookupName = Utils.findRequiredViewAsType(view, R.id.text_view_city_name, "field 'lookupName'", TextView.class);
    target.cityShortName = Utils.findRequiredViewAsType(view, R.id.text_view_city_short_name, "field 'cityShortName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Binds the bottom-sheet container of CreateServiceActivity to its LinearLayout field; the lookup
 * fails with an error naming the field if the activity's layout lacks that id.
 */
package com.telnovo.paanhut.catalogue;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class CreateServiceActivity_ViewBinding implements Unbinder {
    public CreateServiceActivity_ViewBinding(CreateServiceActivity target, View source) {
        target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_service_creation, "field 'layoutBottomSheet'", LinearLayout.class);
    }

    @CallSuper
    public void unbind() {
    }
}

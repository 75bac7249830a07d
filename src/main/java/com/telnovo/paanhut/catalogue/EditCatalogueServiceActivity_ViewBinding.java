/*
 * Sets layoutBottomSheet on an EditCatalogueServiceActivity by finding it under a root view.
 */
package com.telnovo.paanhut.catalogue;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

/**
 * Fills the @BindView field of EditCatalogueServiceActivity. The bottom sheet id must name a
 * LinearLayout in catalogue_edit_service_activity.
 */
public class EditCatalogueServiceActivity_ViewBinding implements Unbinder {
    public EditCatalogueServiceActivity_ViewBinding(EditCatalogueServiceActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public EditCatalogueServiceActivity_ViewBinding(EditCatalogueServiceActivity target, View source) {
        // Throws when the id is absent or the view is not a LinearLayout; the string names the
        // field in that error.
        target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.layout_bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    }

    @CallSuper
    public void unbind() {
    }
}

/*
 * Fills the icon, title, description and button fields of the adapter's ad row holder from the
 * native_ad_item view when that holder is built.
 */
package com.telnovo.paanhut.catalogue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class CatalogueListAdapter$NativeAdHolder_ViewBinding implements Unbinder {
    public CatalogueListAdapter$NativeAdHolder_ViewBinding(CatalogueListAdapter.NativeAdHolder target, View source) {
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    }

    /**
     * The annotation makes any overriding unbind call this one; this one clears nothing, so the
     * holder keeps its view references.
     */
    @CallSuper
    public void unbind() {
    }
}

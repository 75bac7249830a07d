/*
 * Binds the two buttons of the adapter's empty-catalogue row to the button_home and button_yes
 * ids; the adapter then attaches their click handlers when the row is bound.
 */
package com.telnovo.paanhut.catalogue;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class CatalogueListAdapter$NoProductHolder_ViewBinding implements Unbinder {
    public CatalogueListAdapter$NoProductHolder_ViewBinding(CatalogueListAdapter.NoProductHolder target, View source) {
        target.home = Utils.findRequiredViewAsType(source, R.id.button_home, "field 'home'", Button.class);
        target.yes = Utils.findRequiredViewAsType(source, R.id.button_yes, "field 'yes'", Button.class);
    }

    @CallSuper
    public void unbind() {
    }
}

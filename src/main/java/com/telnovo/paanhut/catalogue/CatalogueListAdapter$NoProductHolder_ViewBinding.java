package com.telnovo.paanhut.catalogue;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.telnovo.paanhut.R;

/**
 * Binds the two buttons of no_product_item by id; both ids must name Buttons.
 */
public class CatalogueListAdapter$NoProductHolder_ViewBinding implements Unbinder {
    public CatalogueListAdapter$NoProductHolder_ViewBinding(CatalogueListAdapter.NoProductHolder target, View source) {
        target.home = c_2.b(source, R.id.button_home, "field 'home'", Button.class);
        target.yes = c_2.b(source, R.id.button_yes, "field 'yes'", Button.class);
    }

    @CallSuper
    public void unbind() {
    }
}

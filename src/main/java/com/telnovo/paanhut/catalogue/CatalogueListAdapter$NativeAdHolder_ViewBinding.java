package com.telnovo.paanhut.catalogue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.telnovo.paanhut.R;

/**
 * Binds the ad row widgets. native_ad_item must contain icon, title, description and button ids
 * with these view types.
 */
public class CatalogueListAdapter$NativeAdHolder_ViewBinding implements Unbinder {
    public CatalogueListAdapter$NativeAdHolder_ViewBinding(CatalogueListAdapter.NativeAdHolder target, View source) {
        target.icon = c_2.b(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = c_2.b(source, R.id.title, "field 'title'", TextView.class);
        target.description = c_2.b(source, R.id.description, "field 'description'", TextView.class);
        target.button = c_2.b(source, R.id.button, "field 'button'", Button.class);
    }

    @CallSuper
    public void unbind() {
    }
}

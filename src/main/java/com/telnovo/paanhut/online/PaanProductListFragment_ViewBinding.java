/*
 * ButterKnife.bind finds this class by the fragment's name and calls its constructor, which
 * assigns recyclerView from the view with id note_recycler_view, failing if it is absent; unbind
 * does nothing.
 */
package com.telnovo.paanhut.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class PaanProductListFragment_ViewBinding implements Unbinder {
	public PaanProductListFragment_ViewBinding(PaanProductListFragment fragment, View view) {
		fragment.recyclerView= Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
	}
}

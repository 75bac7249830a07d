/*
 * ButterKnife.bind locates this class from the fragment's name and calls its constructor, which
 * sets recyclerView from the note_recycler_view view and fails if it is missing; unbind has no
 * work.
 */
package com.telnovo.paanhut.online;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnovo.paanhut.R;

public class PaanSweetProductListFragment_ViewBinding implements Unbinder {
	public PaanSweetProductListFragment_ViewBinding(PaanSweetProductListFragment fragment, View view) {
		fragment.recyclerView= Utils.findRequiredViewAsType(view, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
	}
}

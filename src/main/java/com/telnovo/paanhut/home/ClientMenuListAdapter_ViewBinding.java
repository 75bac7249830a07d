package com.telnovo.paanhut.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.telnovo.paanhut.R;

public class ClientMenuListAdapter_ViewBinding implements Unbinder {
  public ClientMenuListAdapter_ViewBinding(ClientMenuListAdapter target, View source) {
    // Binds recyclerView to the view with id note_recycler_view inside source.
    target.recyclerView = c_2.b(source, R.id.note_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }
}

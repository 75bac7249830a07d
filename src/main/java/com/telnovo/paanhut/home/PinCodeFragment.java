/*
 * Keeps a RecyclerView of MenuModel records in step with the database: onCreateView attaches a
 * value listener whose every callback builds a new ClientMenuListAdapter from the full result, and
 * onDestroyView detaches it using the query and listener kept in fields.
 */
package com.telnovo.paanhut.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.menu.MenuModel;

import java.util.ArrayList;

/**
 * Holds only a RecyclerView field, assigned by PinCodeFragment_ViewBinding. It lists the menus
 * (MENU_MASTER) of the pin code that MainActivity.showFragment hands over, or every menu without
 * one, as HomeFragment does with the shops.
 */
public class PinCodeFragment extends Fragment {
    RecyclerView recyclerView;
    private Query menus;
    private ValueEventListener menusListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bind has to come first, since it is what assigns recyclerView.
        View rootView = inflater.inflate(R.layout.order_home_fragment, container, false);
        ButterKnife.bind(this, rootView);
        Activity activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Null from showFragment when no pin code is saved, which leaves the query unfiltered.
        String pinCode = getArguments().getString("pinCode");
        menus = FirebaseDatabase.getInstance().getReference("MENU_MASTER");
        if (pinCode != null) {
            menus = menus.orderByChild("pinCode").equalTo(pinCode);
        }
        // onDestroyView removes this listener.
        menusListener = menus.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Every change delivers the whole matching set, so the list is rebuilt from
                // scratch and the adapter replaced rather than updated.
                ArrayList<MenuModel> menuList = new ArrayList<>();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    menuList.add(data.getValue(MenuModel.class));
                }
                // The ProgressDialog handed to the adapter is created here but not shown.
                recyclerView.setAdapter(new ClientMenuListAdapter(menuList, activity, new ProgressDialog(activity)));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only logged; the current adapter stays in place.
                Log.e("dd", "Failed to read menus", databaseError.toException());
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // menus was set in onCreateView, so it is non-null once a view has been created.
        menus.removeEventListener(menusListener);
    }
}

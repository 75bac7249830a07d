/*
 * Collects the product photos of every menu a shop has in one lookup category and shows them as a
 * list. loadPhotos finds the menus with the same service-id-plus-lookup-name key the menu list
 * uses, then calls loadMenuPhotos once per menu. Each of those reads appends its photos to the
 * shared photos list and notifies the adapter, which was attached to that list before loading
 * began. All reads are single-value reads, so the screen does not follow later database changes.
 * Photos appear grouped by menu, in the order the per-menu reads finish.
 */
package com.telnovo.paanhut.menuproduct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.city.CityTouchListener;
import com.telnovo.paanhut.lookup.LookupModel;
import com.telnovo.paanhut.menu.MenuModel;
import com.telnovo.paanhut.product.ShowFullImagesActivity;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * The product photos of the shop's menus in one lookup category. A photo belongs to a menu through
 * its productId (the menu id), as in MENU_PHOTO; tapping one shows the full image. The arguments
 * must carry "service" and "lookupModel".
 */
public class ProductPhotoListFragment extends Fragment {

    RecyclerView recyclerView;
    TextView messageView;
    private Activity activity;
    Service service;
    LookupModel lookupModel;
    /**
     * Appended to by every per-menu read and shared with the adapter and the tap handler.
     */
    final List<ProductPhotoModel> photos = new ArrayList<>();
    ProductPhotoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.product_photo_list_fragment, container, false);
        activity = getActivity();
        Bundle data = getArguments();
        service = data.getParcelable("service");
        lookupModel = data.getParcelable("lookupModel");

        messageView = rootView.findViewById(R.id.message123);
        recyclerView = rootView.findViewById(R.id.note_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is attached before loading, so each arriving batch only needs
        // notifyDataSetChanged.
        adapter = new ProductPhotoAdapter(photos, activity);
        recyclerView.setAdapter(adapter);
        // The empty message is shown up front and cleared by the first batch that brings photos;
        // if no menu or no photo is found it stays.
        messageView.setText("No product photos found");

        loadPhotos();

        recyclerView.addOnItemTouchListener(new CityTouchListener(activity, new CityTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes photos, the same list the adapter draws rows from.
                ProductPhotoModel photo = photos.get(position);
                Intent intent = new Intent(activity, ShowFullImagesActivity.class);
                // The viewer gets the full-size URL, while the row itself shows imageUrl.
                intent.putExtra("url", photo.getFullImageUrl());
                startActivity(intent);
            }
        }));
        return rootView;
    }

    /**
     * Reads this shop's menus of the category once, then the photos of each menu once, adding them
     * to the list as they arrive.
     */
    private void loadPhotos() {
        FirebaseDatabase.getInstance().getReference().child("MENU_MASTER").orderByChild("searchKeyByServiceIdMenuFor")
                .equalTo(service.getServiceID() + lookupModel.getLookupName()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    MenuModel menuModel = postSnapshot.getValue(MenuModel.class);
                    // One photo query per menu, so three menus start three independent reads that
                    // may finish in any order.
                    loadMenuPhotos(menuModel.getMenuId());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read menus", databaseError.toException());
            }
        });
    }

    private void loadMenuPhotos(String menuId) {
        // Matches MENU_PHOTO records whose productId equals this menu id.
        FirebaseDatabase.getInstance().getReference().child("MENU_PHOTO").orderByChild("productId").equalTo(menuId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    photos.add(postSnapshot.getValue(ProductPhotoModel.class));
                }
                // Checks the whole list rather than this batch, so a later menu with no photos
                // does not bring the message back.
                if (photos.size() > 0) {
                    messageView.setText("");
                }
                // Runs after every batch, even an empty one, so rows refresh as each menu's photos
                // arrive.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read photos", databaseError.toException());
            }
        });
    }
}

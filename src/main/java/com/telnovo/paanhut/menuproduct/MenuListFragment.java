/*
 * Lists the shop's menu records for one lookup category and keeps that list live. onCreateView
 * reads the service and lookup arguments, sets up the recycler view and starts loadMenus. The
 * listener registered there refills menuList and installs a new MenuAdapter on every database
 * change. menuList is shared by that listener, the adapter and the tap handler, so a tapped
 * position indexes the same list the rows were drawn from. The query and listener are kept in
 * fields so onDestroyView can detach the listener that onCreateView attached, which means
 * loadMenus must have run before onDestroyView.
 */
package com.telnovo.paanhut.menuproduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.city.CityTouchListener;
import com.telnovo.paanhut.lookup.LookupModel;
import com.telnovo.paanhut.menu.MenuModel;
import com.telnovo.paanhut.menu.ModifyMenuActivity;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's menus for one lookup category (one record per society the menu was published to).
 * Tapping a menu opens it for editing. The arguments must carry "service" and "lookupModel".
 */
public class MenuListFragment extends Fragment {

    RecyclerView recyclerView;
    TextView messageView;
    private Activity activity;
    Service service;
    LookupModel lookupModel;
    /**
     * Cleared and refilled in place rather than replaced, so the adapter and the tap handler
     * always read the current records through this one reference.
     */
    final List<MenuModel> menuList = new ArrayList<>();
    /**
     * Kept together with menuListener because removing a listener needs the same query and
     * listener pair that was registered.
     */
    Query menuQuery;
    ValueEventListener menuListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.menu_list_fragment, container, false);
        activity = getActivity();
        Bundle data = getArguments();
        service = data.getParcelable("service");
        lookupModel = data.getParcelable("lookupModel");

        messageView = rootView.findViewById(R.id.message123);
        recyclerView = rootView.findViewById(R.id.note_recycler_view);
        // Tells RecyclerView that adapter changes do not resize the view itself, so it can skip a
        // full layout pass when rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Records arrive asynchronously after this call, so a tap can only reach rows already
        // drawn from menuList.
        loadMenus();

        recyclerView.addOnItemTouchListener(new CityTouchListener(activity, new CityTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from the touch listener and indexes menuList directly; this holds
                // because the adapter wraps the same list.
                MenuModel menuModel = menuList.get(position);
                Intent intent = new Intent(activity, ModifyMenuActivity.class);
                // putExtra accepting a MenuModel means the model is Parcelable or Serializable, so
                // it travels to the editor by value.
                intent.putExtra("menuModel", menuModel);
                startActivity(intent);
            }
        }));
        return rootView;
    }

    /**
     * AddMenuActivity keys every menu by service id followed by the lookup name, so one equality
     * query finds this shop's menus of this category.
     */
    private void loadMenus() {
        // The key is the plain concatenation of service id and lookup name with no separator, so
        // service id "S12" and lookup "Veg" give "S12Veg"; it must match the stored
        // searchKeyByServiceIdMenuFor value exactly.
        menuQuery = FirebaseDatabase.getInstance().getReference().child("MENU_MASTER").orderByChild("searchKeyByServiceIdMenuFor")
                .equalTo(service.getServiceID() + lookupModel.getLookupName());
        // addValueEventListener fires once with the current matches and again after every change
        // under the query, so this callback reruns on each add, edit or delete.
        menuListener = menuQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot holds the complete current result, so the list is emptied first;
                // appending would repeat every record from the second callback on.
                menuList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    menuList.add(postSnapshot.getValue(MenuModel.class));
                }
                // An empty result, including after every menu is deleted, shows the message; any
                // record clears it.
                if (menuList.size() == 0) {
                    messageView.setText("No menu uploaded yet for " + lookupModel.getLookupName());
                } else {
                    messageView.setText("");
                }
                // A fresh adapter is set on each change; it wraps the same menuList, so the rows
                // always show the latest snapshot.
                recyclerView.setAdapter(new MenuAdapter(menuList, activity));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or refused read is only logged; the list and message keep their last
                // state.
                Log.e("dd", "Failed to read menus", databaseError.toException());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops later database changes from reaching recyclerView and messageView
        // after the view is gone.
        menuQuery.removeEventListener(menuListener);
    }

    /**
     * One row per menu record: its picture, name and society.
     */
    static class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuRowHolder> {
        /**
         * The fragment's own list, held by reference, so size and rows follow each refill.
         */
        private List<MenuModel> menus;
        private Context context;

        MenuAdapter(List<MenuModel> menus, Context context) {
            this.menus = menus;
            this.context = context;
        }

        @Override
        public MenuRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_row_list, parent, false);
            return new MenuRowHolder(view);
        }

        @Override
        public void onBindViewHolder(MenuRowHolder holder, int position) {
            MenuModel menu = menus.get(position);
            holder.menuName.setText(menu.getName());
            // Society name and last-updated date share one text view, separated by three spaces.
            holder.societyName.setText(menu.getSocietyName() + "   " + menu.getLastUpdatedDate());
            // Glide loads getImageId() asynchronously into the row's image view; rebinding a
            // recycled row replaces the earlier request for that view.
            Glide.with(context).load(menu.getImageId()).into(holder.attachmentImage);
        }

        @Override
        public int getItemCount() {
            return menus.size();
        }

        static class MenuRowHolder extends RecyclerView.ViewHolder {
            ImageView attachmentImage;
            TextView menuName;
            TextView societyName;

            MenuRowHolder(View itemView) {
                super(itemView);
                attachmentImage = itemView.findViewById(R.id.image_view_attachment);
                menuName = itemView.findViewById(R.id.text_view_city_name);
                societyName = itemView.findViewById(R.id.text_view_city_short_name);
            }
        }
    }
}

/*
 * Lists the signed-in user's saved addresses and opens a tapped one for editing. onCreateView
 * inflates the layout, binds recyclerView through ButterKnife and calls loadAddresses. That method
 * keeps a realtime listener on the ADDRESS entries matching the user's email, and each update
 * rebuilds the shared addresses list and sets a fresh AddressAdapter. Taps index into that same
 * list, so the model passed on matches the row shown. The listener is removed in onDestroyView,
 * and the options menu opens the add-address screen or the main screen.
 */
package com.telnovo.paanhut.myprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.address.AddAddressActivity;
import com.telnovo.paanhut.address.AddressAdapter;
import com.telnovo.paanhut.address.AddressModel;
import com.telnovo.paanhut.address.EditAddressActivity;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.login.TapTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * UI Helper class for address listed screen @ User side
 */
public class AddressFragment extends Fragment{
    
    private Activity activity;
    private FirebaseAuth auth;
    View rootView;
    RecyclerView recyclerView;
    /**
     * Shared by the database listener, which refills it, and the tap handler, which reads from it
     * by position.
     */
    List<AddressModel> addresses = new ArrayList<>();
    Query addressQuery;
    ValueEventListener addressListener;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_address_fragment, container, false);
        auth = FirebaseAuth.getInstance();

        TextView name = (TextView) rootView.findViewById(R.id.txt_name);
        TextView mobile = (TextView) rootView.findViewById(R.id.txt_mobile);
        // Fills recyclerView from the layout, so it must run before recyclerView is configured on
        // the following lines.
        ButterKnife.bind(this, rootView);
        auth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Needs a signed-in user, because the query reads the current user's email and throws when
        // there is none.
        loadAddresses();
        recyclerView.addOnItemTouchListener(new TapTouchListener(requireContext(), new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the reversed list, which is the same list the adapter was
                // built from, so it is the row that was tapped.
                AddressModel addressModel = addresses.get(position);
                Intent intent = new Intent(getActivity(), EditAddressActivity.class);
                // The model is sent under the key "address", which the edit screen has to read by
                // that key.
                intent.putExtra("address" , addressModel);
                startActivity(intent);

            }
        }));
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add) {
            startActivity(new Intent(requireContext(), AddAddressActivity.class));
            return true;
        } else if (id == R.id.home) {
            startActivity(new Intent(requireContext(), MainActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    private void loadAddresses() {
        // The query returns only entries whose userEmail equals the email exactly; the loop below
        // checks it again, ignoring case.
        addressQuery = FirebaseDatabase.getInstance()
                .getReference("ADDRESS")
                .orderByChild("userEmail")
                .equalTo(auth.getCurrentUser().getEmail());
        addressListener = addressQuery
                .addValueEventListener(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The listener delivers the full matching set on every change, so clearing
                        // first keeps entries from being added twice.
                        addresses.clear();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            AddressModel addressModel = snapshot.getValue(AddressModel.class);
                            if (auth.getCurrentUser().getEmail().equalsIgnoreCase(addressModel.getUserEmail())) {
                                addresses.add(addressModel);
                            }
                        }
                        // Newest addresses first
                        Collections.reverse(addresses);
                        // A new adapter is set on every update, so the list redraws from the
                        // refreshed, reversed addresses.
                        AddressAdapter addressAdapter = new AddressAdapter(addresses, requireContext());
                        recyclerView.setAdapter(addressAdapter);
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                        Log.e("dd", "Failed to read user", firebaseError.toException());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops updates from arriving after the view, and the recyclerView inside
        // it, have been destroyed.
        addressQuery.removeEventListener(addressListener);
    }
}

/*
 * Shows the signed-in user's name and mobile number from USER_MASTER. onCreateView attaches a
 * realtime listener to the entries whose email matches the current user's. Each update refills a
 * local list and writes its first record into the two text views. onDestroyView removes the
 * listener stored here. The options menu reuses the add_home menu, with the add item retitled to
 * open the placed-order list and home opening the main screen.
 */
package com.telnovo.paanhut.myprofile;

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

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.login.LoginUserModel;
import com.telnovo.paanhut.myorder.PlacedOrderListActivity;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment  extends Fragment{

    View rootView;
    private FirebaseAuth auth;
    Query userQuery;
    ValueEventListener userListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_profile_fragment, container, false);
        // Created fresh on each view creation and captured by the listener, so every view gets its
        // own list.
        List<LoginUserModel> loginUserModels = new ArrayList<LoginUserModel>();
        auth = FirebaseAuth.getInstance();

        TextView name = (TextView) rootView.findViewById(R.id.txt_name);
        TextView mobile = (TextView) rootView.findViewById(R.id.txt_mobile);

        // Requires a signed-in user, because getCurrentUser() is read right away and would be null
        // without one.
        userQuery = FirebaseDatabase.getInstance()
                .getReference("USER_MASTER")
                .orderByChild("email")
                .equalTo(auth.getCurrentUser().getEmail());
        userListener = userQuery
                .addValueEventListener(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        loginUserModels.clear();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            LoginUserModel loginUserModel = snapshot.getValue(LoginUserModel.class);
                            loginUserModels.add(loginUserModel);
                        }
                        // Only the first record is shown. With none, the fields stay empty.
                        if (!loginUserModels.isEmpty()) {
                            name.setText(loginUserModels.get(0).getName());
                            mobile.setText(loginUserModels.get(0).getMobile());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                        Log.e("dd", "Failed to read user", firebaseError.toException());
                    }
                });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener here stops updates to name and mobile once their view is gone;
        // userQuery is set in onCreateView, which runs first.
        userQuery.removeEventListener(userListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The same menu resource serves the address screen, where this item adds an address; here
        // it is retitled and opens the placed-order list instead.
        MenuItem menuItem = menu.findItem(R.id.add);
        menuItem.setTitle("My Orders");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add) {
            startActivity(new Intent(requireContext(), PlacedOrderListActivity.class));
            return true;
        }
        else if (id == R.id.home) {
            startActivity(new Intent(requireContext(), MainActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for this fragment's menu callbacks to be called at all.
        setHasOptionsMenu(true);
    }
}

/*
 * Shows the shops stored under SERVICE for the saved pin code, or for every pin code when none is
 * saved, keeping the list live through a Firebase value listener. onCreateView reads the saved pin
 * code and the catalogueType and online arguments, then calls loadServices, whose listener filters
 * by category, sorts and re-adapts the list on every data change. The search box filters the
 * current adapter as text is typed, and the cross clears the box and reloads. The floating button
 * opens a dialog whose chosen pin code is saved before MainActivity is started afresh.
 */
package com.telnovo.paanhut.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.registration.PinCodeModel;
import com.telnovo.paanhut.seller.Service;

import com.data.app.sorting.ServiceComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends Fragment {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Replaced with a new list at the start of each loadServices call and filled by its listener;
     * the adapter built in onDataChange is given this list.
     */
    List<Service> services = new ArrayList<>();
    /**
     * Until the first onDataChange replaces it, this default-constructed adapter is the one the
     * search box's onTextChanged filters.
     */
    ClientServiceListAdapter adapter = new ClientServiceListAdapter();
    /**
     * Read from the MyPrefs key pinCode in onCreateView; null makes loadServices read every
     * SERVICE record.
     */
    String pinCode = null;
    ArrayList<String> pinCodes = new ArrayList<>();

    private Activity activity;
    View rootView;
    int itemCount;
    LinearLayout noShopLayout;

    String catalogueType;
    String online;
    /**
     * servicesQuery and servicesListener are the pair currently attached; loadServices swaps them
     * and onDestroyView detaches them.
     */
    Query servicesQuery;
    ValueEventListener servicesListener;
    /**
     * Set only once showLocationDialog has called loadPinCodes, so it stays null if the dialog is
     * never opened.
     */
    DatabaseReference pinCodesReference;
    ValueEventListener pinCodesListener;

    /**
     * addValueEventListener keeps firing: the listener reruns onDataChange on each later change
     * under SERVICE. Each call removes the previous call's listener first, and onDestroyView the
     * last one.
     */
    private void loadServices(String pinCode) {
        // A fresh list per call, so the list handed to an earlier adapter is not the one this
        // call's listener clears and refills.
        services = new ArrayList<>();
        // Null only on the first call, from onCreateView; later calls detach the previous listener
        // first, so at most one services listener is live.
        if (servicesQuery != null) {
            servicesQuery.removeEventListener(servicesListener);
        }
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference();
        Query query;

        // With pin code 411001, only children of SERVICE whose pinCode child equals the string
        // 411001 are returned; without one, every child is.
        if (pinCode == null) {
            query = databaseReference.child("SERVICE");
        } else {
            query = databaseReference.child("SERVICE").orderByChild("pinCode").equalTo(pinCode);
        }

        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot holds the full current result, so the list is emptied and rebuilt
                // rather than appended to.
                services.clear();
                itemCount = 0;
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    // For example, with catalogueType Grocery a service whose category is GROCERY
                    // is kept and one in Bakery is dropped.
                    Service service = data.getValue(Service.class);
                    // Keeps only services whose category matches catalogueType, ignoring case.
                    // Without a catalogueType (callers that pass no extras) every service is kept.
                    if (catalogueType == null || catalogueType.equalsIgnoreCase(service.getServiceCategory())) {
                        services.add(service);
                    }
                }
                // Hidden first and shown again only when nothing passed the filter, so the no-shop
                // panel follows each update; noShopLayout is assigned in onCreateView after the
                // first loadServices call, and this callback relies on that.
                noShopLayout.setVisibility(View.GONE);
                if (services.size() == 0) {
                    noShopLayout.setVisibility(View.VISIBLE);
                }

                Collections.sort(services, new ServiceComparator());
                // Replaces the field, so later onTextChanged calls filter this adapter; text
                // already in the search box is not applied to it until the text next changes.
                adapter = new ClientServiceListAdapter(services, getActivity(), progressDialog);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        };
        servicesQuery = query;
        servicesListener = query.addValueEventListener(postListener);
        // Hides the dialog as soon as the listener is attached; the data itself arrives later
        // through onDataChange.
        progressDialog.hide();
    }

    /**
     * Appends every pin code under PIN_CODE_MASTER to pinCodes. Data arrives later, after the
     * caller has added its own entries, so these codes land after "Select PinCode" and "All". The
     * caller clears the list first, so each call lists the codes once. Each call removes the
     * previous call's listener first, and onDestroyView the last one.
     */
    private void loadPinCodes() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference("PIN_CODE_MASTER");
        if (pinCodesReference != null) {
            pinCodesReference.removeEventListener(pinCodesListener);
        }

        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child of PIN_CODE_MASTER is read as a PinCodeModel and its pin code
                // appended; the list is not cleared here, only in showLocationDialog.
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    PinCodeModel pinCodeModel = data.getValue(PinCodeModel.class);
                    pinCodes.add(pinCodeModel.getPinCode());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        };
        pinCodesReference = databaseReference;
        pinCodesListener = databaseReference.addValueEventListener(postListener);
    }

    /**
     * Opens a dialog with a pin code spinner; OK saves the choice and restarts MainActivity, while
     * the other button opens PannHutHomeActivity.
     */
    private void showLocationDialog() {
        final Spinner pinCodeSpinner;
        final Button okButton, homeButton;
        // Used only as the inflate parent, with attachToRoot false, so the dialog view is not
        // added to it.
        ViewGroup viewGroup = rootView.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shop, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        okButton = dialogView.findViewById(R.id.buttonOk);
        homeButton = dialogView.findViewById(R.id.buttonFre);
        pinCodeSpinner = (Spinner) dialogView.findViewById(R.id.spinner);

        // For pin codes 411001 and 411002 the spinner list ends up as Select PinCode, All, 411001,
        // 411002.
        pinCodes.clear();
        loadPinCodes();
        pinCodes.add("Select PinCode");
        pinCodes.add("All");
        // Wraps pinCodes itself rather than a copy, so codes added later by loadPinCodes become
        // part of this adapter's data.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_black, pinCodes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pinCodeSpinner.setAdapter(dataAdapter);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = pinCodeSpinner.getSelectedItem().toString();
                if ("Select PinCode".equalsIgnoreCase(text)) {
                    Toast.makeText(getContext(), "Please select PinCode", Toast.LENGTH_LONG).show();
                    return;
                }
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // All is saved as null, which SharedPreferences treats as removing the key, so
                // getString("pinCode", null) later yields null and every service is listed.
                if ("All".equalsIgnoreCase(text)) {
                    editor.putString("pinCode", null);
                } else {
                    editor.putString("pinCode", text);
                }
                // commit writes synchronously, so the value is stored before the new MainActivity
                // starts and reads it in onCreate.
                editor.commit();
                alertDialog.dismiss();
                // The new MainActivity gets the same catalogueType and online extras, and
                // finishing the current activity removes the one showing the old pin code.
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("catalogueType", catalogueType);
                intent.putExtra("online", online);
                startActivity(intent);
                getActivity().finish();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts PannHutHomeActivity without dismissing this dialog or finishing the
                // activity.
                Intent intent = new Intent(getContext(), PannHutHomeActivity.class);
                startActivity(intent);
            }
        });
        alertDialog.show();
    }

    /**
     * Required empty public constructor
     */
    public HomeFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // servicesQuery is set by the loadServices call in onCreateView, so it is non-null here;
        // the pin code listener exists only if the dialog was opened.
        servicesQuery.removeEventListener(servicesListener);
        if (pinCodesReference != null) {
            pinCodesReference.removeEventListener(pinCodesListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater
                                     inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.home_fragment_buy_online, container, false);
        // Must precede any use of recyclerView, since HomeFragment_ViewBinding assigns it from
        // rootView here.
        ButterKnife.bind(this, rootView);
        FirebaseApp.initializeApp(getActivity());
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Null when no pin code was saved or All was chosen in the dialog.
        pinCode = sharedPreferences.getString("pinCode", null);

        // MainActivity.showFragment sets these arguments; a null catalogueType keeps services of
        // every category.
        Bundle arguments = this.getArguments();
        catalogueType = arguments.getString("catalogueType");
        online = arguments.getString("online");

        // Shown before loadServices, which hides it once its listener is attached.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        loadServices(pinCode);

        final TextView cross = (TextView) rootView.findViewById(R.id.txt_cross);
        EditText editText = (EditText) rootView.findViewById(R.id.txt_view_by_search_box);
        noShopLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_no_shop);
        // Tapping the box reloads the list for the current pin code, replacing any filtered
        // adapter.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadServices(pinCode);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Typing pa shows the cross and filters the current adapter by pa; deleting back to
            // empty hides the cross and filters by the empty string.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    cross.setVisibility(View.GONE);
                } else {
                    cross.setVisibility(View.VISIBLE);
                }
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cross.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged with an empty string; the reload that
                // follows replaces the adapter anyway, and the new dialog is the one loadServices
                // hides.
                editText.setText("");
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                loadServices(pinCode);
            }
        });

        final FloatingActionButton floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.change_location);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLocationDialog();
            }
        });
        return rootView;
    }


}

package com.telnovo.paanhut.food;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.offer.OfferAdapter;
import com.telnovo.paanhut.offer.OfferModel;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers tab of one shop: the SERVICE_OFFER rows whose serviceId is that of the "service" argument,
 * shown with OfferAdapter as in OfferListActivity.
 */
public class OffersFragment extends Fragment {

    /**
     * Package-private so OffersFragment_ViewBinding can assign it directly.
     */
    RecyclerView recyclerView;
    private Activity activity;
    Service service;
    final List<OfferModel> offers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.offers_fragment, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        service = getArguments().getParcelable("service");
        final TextView messageView = rootView.findViewById(R.id.message123);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        FirebaseDatabase.getInstance().getReference().child("SERVICE_OFFER").orderByChild("serviceId")
                .equalTo(service.getServiceID()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                offers.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    OfferModel offerModel = postSnapshot.getValue(OfferModel.class);
                    offers.add(offerModel);
                }
                messageView.setText(offers.size() == 0 ? "No offers found for this shop.." : "");
                OfferAdapter adapter = new OfferAdapter(offers, activity);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read offers", databaseError.toException());
            }
        });
        return rootView;
    }
}

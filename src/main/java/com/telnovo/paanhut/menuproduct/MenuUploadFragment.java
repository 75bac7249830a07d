/*
 * Shows the upload tab for one service and lookup category. onCreateView reads both objects from
 * the fragment arguments and fills the explanatory text from the lookup name, service name and pin
 * code. It then wires the button to open AddMenuActivity, passing the same two objects on as
 * extras.
 */
package com.telnovo.paanhut.menuproduct;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.lookup.LookupModel;
import com.telnovo.paanhut.menu.AddMenuActivity;
import com.telnovo.paanhut.seller.Service;

/**
 * The upload tab: opens AddMenuActivity, the menu form, for the same service and lookup category.
 * The arguments must carry "service" and "lookupModel".
 */
public class MenuUploadFragment extends Fragment {

    Service service;
    LookupModel lookupModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.menu_upload_fragment, container, false);
        Bundle data = getArguments();
        // Both objects are Parcelable, so the button handler can forward them unchanged as intent
        // extras.
        service = data.getParcelable("service");
        lookupModel = data.getParcelable("lookupModel");

        TextView uploadText = rootView.findViewById(R.id.txt_upload_menu);
        // The text is built once per view; lookup "Veg", service "Shop A" and pin 400001 read
        // "Upload a Veg menu for Shop A as text, an image or a PDF, and publish it to the
        // societies of pin code 400001."
        uploadText.setText("Upload a " + lookupModel.getLookupName() + " menu for " + service.getServiceName()
                + " as text, an image or a PDF, and publish it to the societies of pin code " + service.getPinCode() + ".");

        Button uploadButton = rootView.findViewById(R.id.upload_button);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddMenuActivity reads the same two extras.
                Intent intent = new Intent(getActivity(), AddMenuActivity.class);
                intent.putExtra("service", service);
                intent.putExtra("lookupModel", lookupModel);
                startActivity(intent);
            }
        });
        return rootView;
    }
}

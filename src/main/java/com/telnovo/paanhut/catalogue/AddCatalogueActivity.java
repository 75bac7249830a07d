/*
 * Collects a product's name, code, prices, type, online flag and description for the shop passed
 * in, checks them, builds a CatalogueModel and hands it to uploadAndSave. A photo chosen through
 * openGallery comes back in onActivityResult and is kept in photoUri, which uploadAndSave reads,
 * so the photo picked last is the one uploaded. Saving then runs either straight to saveCatalogue
 * or through the Storage upload chain first, and saveCatalogue closes the screen once the write is
 * issued. The progress bar shown on Add is hidden again in onResume and when the upload fails.
 */
package com.telnovo.paanhut.catalogue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.seller.Service;

/**
 * Adds one product to the catalogue of the Parcelable "service" passed in the intent extras. The
 * optional photo is uploaded to Firebase Storage first; the CATALOGUE record is then written under
 * a new push key, which is also stored as its catalogueId.
 */
public class AddCatalogueActivity extends BaseActivity {

    /**
     * Product type codes the online screens filter on, and the names shown for them.
     */
    private static final String[] PRODUCT_TYPES = {"Paan", "SweetPaan", "Raw", "Material"};
    /**
     * The spinner shows these names, and its selected position indexes PRODUCT_TYPES for the
     * stored code, so both arrays must keep the same length and order.
     */
    private static final String[] PRODUCT_TYPE_NAMES = {"Paan", "Sweet Paan", "Raw Paan (Patte)", "Paan Material"};

    /**
     * Set from the intent in onCreate and read by the Add handler and by uploadAndSave to build
     * the photo path.
     */
    Service service;
    private ImageView catalogueImage;
    private EditText nameInput, productCodeInput, priceInput, offerPriceInput, catalogueTextInput;
    private Spinner productTypeSpinner;
    private CheckBox onlineCheckBox;
    private ProgressBar progressBar;
    /**
     * Stays null until a gallery pick succeeds; uploadAndSave uploads a photo only when it is set.
     */
    private Uri photoUri = null;
    /**
     * Root of the default Firebase Storage bucket; photos are stored under catalogue_photos.
     */
    private StorageReference storageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_catalogue_activity);
        // The bar background flag exists only from API 21, so older devices keep the default
        // window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }
        // Keeps the keyboard closed when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Add Product");

        // The starting intent must carry the shop under "service"; the product is filed under its id.
        service = getIntent().getExtras().getParcelable("service");
        // Nothing is checked here: without the extra, this line throws before the form is built.
        getSupportActionBar().setSubtitle(service.getServiceName());

        catalogueImage = (ImageView) findViewById(R.id.catalogue_image);
        nameInput = (EditText) findViewById(R.id.product_name);
        productCodeInput = (EditText) findViewById(R.id.product_code);
        priceInput = (EditText) findViewById(R.id.product_price);
        offerPriceInput = (EditText) findViewById(R.id.offer_price);
        catalogueTextInput = (EditText) findViewById(R.id.catalogue_text);
        productTypeSpinner = (Spinner) findViewById(R.id.product_type);
        onlineCheckBox = (CheckBox) findViewById(R.id.online);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The spinner lists display names; position i stands for PRODUCT_TYPES[i].
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, PRODUCT_TYPE_NAMES);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productTypeSpinner.setAdapter(typeAdapter);
        // The shop's own category ("Paan", "SweetPaan") is the first guess for its products.
        for (int i = 0; i < PRODUCT_TYPES.length; i++) {
            // The match ignores case, so a category of "sweetpaan" selects Sweet Paan; with no
            // match the spinner stays on position 0, Paan.
            if (PRODUCT_TYPES[i].equalsIgnoreCase(service.getServiceCategory())) {
                productTypeSpinner.setSelection(i);
            }
        }
        // New products start as sold online.
        onlineCheckBox.setChecked(true);

        storageRef = FirebaseStorage.getInstance().getReference();

        catalogueImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });

        Button addButton = (Button) findViewById(R.id.btn_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field is trimmed, so a name of only spaces counts as empty.
                final String name = nameInput.getText().toString().trim();
                final String productCode = productCodeInput.getText().toString().trim();
                final String price = priceInput.getText().toString().trim();
                final String offerPrice = offerPriceInput.getText().toString().trim();
                final String catalogueText = catalogueTextInput.getText().toString().trim();

                // Checks run in form order and stop at the first failure, which gets the error and
                // the focus; nothing is saved.
                if (TextUtils.isEmpty(name)) {
                    nameInput.setError("Enter Product Name!");
                    nameInput.requestFocus();
                    return;
                }
                // Empty, non-numeric and negative text all come back as 0 or less, so one test
                // covers them: "12.5" passes, while "abc" or "-3" is refused.
                double productPrice = parsePrice(price);
                if (productPrice <= 0) {
                    priceInput.setError("Enter Product Price!");
                    priceInput.requestFocus();
                    return;
                }
                // Without an offer the product sells at its price; the cart adds up offer prices.
                double productOfferPrice = productPrice;
                // Only an offer of 0 or less is refused; an offer above the price is kept as
                // typed, e.g. price 100 with offer 120.
                if (!TextUtils.isEmpty(offerPrice)) {
                    productOfferPrice = parsePrice(offerPrice);
                    if (productOfferPrice <= 0) {
                        offerPriceInput.setError("Enter a valid Offer Price!");
                        offerPriceInput.requestFocus();
                        return;
                    }
                }

                // Hidden again by onResume and by the upload failure handler.
                progressBar.setVisibility(View.VISIBLE);

                // The creator is the email saved in the MyPrefs file, or getCurrentUserId's value
                // when none is saved.
                SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                String userEmail = prefs.getString("email", null);
                if (userEmail == null) {
                    userEmail = getCurrentUserId();
                }

                // Shop fields are copied into each entry; the customer list, for one, takes the
                // shop's name from its first entry.
                CatalogueModel catalogueModel = new CatalogueModel();
                catalogueModel.setServiceId(service.getServiceID());
                catalogueModel.setServiceName(service.getServiceName());
                catalogueModel.setPinCode(service.getPinCode());
                catalogueModel.setPhoneNo(service.getMobile());
                catalogueModel.setWhatsApp(service.getWhatsAppNo());
                catalogueModel.setName(name);
                catalogueModel.setProductCode(productCode);
                catalogueModel.setProductPrice(productPrice);
                catalogueModel.setOfferPrice(productOfferPrice);
                catalogueModel.setCatalogueText(catalogueText);
                // Stores the code, not the display name: position 1 stores "SweetPaan".
                catalogueModel.setProductType(PRODUCT_TYPES[productTypeSpinner.getSelectedItemPosition()]);
                // Flags are single letters: online "Y" or "N", and status "A", the value the
                // customer list keeps.
                catalogueModel.setOnline(onlineCheckBox.isChecked() ? "Y" : "N");
                catalogueModel.setStatus("A");
                catalogueModel.setCreatedBy(userEmail);
                catalogueModel.setCreatedDate(getCurrentDate());

                // The model is complete except for its image URL and catalogueId, which the save
                // path fills in.
                uploadAndSave(catalogueModel);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on return from the gallery chooser.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 234 is the gallery request from openGallery.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // A later pick replaces an earlier one; a cancelled pick leaves the earlier one in
            // place.
            photoUri = data.getData();
            // Only a small preview is drawn here; the full image at photoUri is what gets
            // uploaded.
            catalogueImage.setImageBitmap(getThumbnailBitmap(this, photoUri, 500, 500));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser offers apps that return an image; the pick arrives in onActivityResult under
        // request code 234.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 234);
    }

    /**
     * A price typed in the form, or 0 when it is empty or not a number.
     */
    private double parsePrice(String text) {
        // Plain decimals such as "45.50" give 45.5; Double.parseDouble also accepts forms such as
        // "1e2", which gives 100.
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * With a photo, the record is written once its download URL is known; without one, at once.
     */
    private void uploadAndSave(final CatalogueModel catalogueModel) {
        // One dialog per save, passed on so whichever path finishes can dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Saving");
        progressDialog.show();

        // Without a photo no image URL is set on the model.
        if (photoUri == null) {
            saveCatalogue(catalogueModel, progressDialog);
            return;
        }

        // The extension comes from the content's MIME type, e.g. image/png gives png; when none
        // can be found, jpg is used.
        String extension = getFileExtension(photoUri);
        if (extension == null) {
            extension = "jpg";
        }
        // The file name joins the shop id and the current time in milliseconds with no separator
        // between them.
        final StorageReference photoRef = storageRef.child("catalogue_photos/" + service.getServiceID() + System.currentTimeMillis() + "." + extension);
        // The upload is chained to a download-URL request; rethrowing an upload error passes it on
        // to the failure listener instead of requesting the URL of a file that was never stored.
        photoRef.putFile(photoUri).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                return photoRef.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                // The URL is set before the write so the saved record carries the image address.
                if (task.isSuccessful() && task.getResult() != null) {
                    catalogueModel.setCatalogueImage(task.getResult().toString());
                    saveCatalogue(catalogueModel, progressDialog);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure nothing is written and the form stays filled, so Add can be pressed
                // again.
                progressDialog.dismiss();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void saveCatalogue(CatalogueModel catalogueModel, ProgressDialog progressDialog) {
        // Every shop's products share the one CATALOGUE node and are told apart by serviceId.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("CATALOGUE");
        // The key is stored in the record too, so the product can later be opened and deleted by it.
        String catalogueId = databaseReference.push().getKey();
        catalogueModel.setCatalogueId(catalogueId);
        // The write is not awaited: the toast and finish follow at once, whatever its outcome.
        databaseReference.child(catalogueId).setValue(catalogueModel);

        progressDialog.dismiss();
        BaseActivity.showCustomToast(this, "Product Successfully Added");
        // Returns to the screen that started this one.
        finish();
    }

    /**
     * Returns null when the resolver reports no type or the map knows no extension for it;
     * uploadAndSave then falls back to jpg.
     */
    public String getFileExtension(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(contentResolver.getType(uri));
    }
}

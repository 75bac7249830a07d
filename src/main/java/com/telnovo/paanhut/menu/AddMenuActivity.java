/*
 * Builds menu records from a form. The intent supplies a Service and a LookupModel, and two
 * Firebase Database listeners fill the society list for the service's pin code and look for the
 * user's catalogue service. The Add button turns the form into one MenuModel per ticked society.
 * Each model is saved through FirebaseWriter: directly when no file was picked, or after its
 * picked PDF or image is uploaded to Firebase Storage and the download URL is stored on it. Picked
 * files arrive through onActivityResult into imageUri or pdfUri, which the Add handler reads, and
 * a PDF takes precedence over an image. The confirmation screen opens once, either right after a
 * file-less Add or from the first successful upload callback, and onDestroy detaches both database
 * listeners.
 */
package com.telnovo.paanhut.menu;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.Confirm;
import com.telnovo.paanhut.lookup.LookupModel;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.seller.Society;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Form for creating a menu for one service and lookup category. Each selected society gets its own
 * MenuModel, saved once its optional image or PDF is uploaded.
 */
public class AddMenuActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Comes from the intent extras under "service". Its id, name, pin code and contact numbers are
     * copied onto every menu, and its pin code picks which societies are listed.
     */
    Service service;
    /**
     * Id of the user's service whose occupation code is "CA", set by the catalogue listener. It
     * stays null until that listener finds one.
     */
    private String catalogueId;
    private RecyclerView recyclerView;
    /**
     * Filled afresh from the adapter's selection on each Add click.
     */
    ArrayList<Society> selectedSocieties = new ArrayList<>();
    /**
     * Comes from the intent extras under "lookupModel". Its lookup name fills the title, menuFor
     * and both search keys.
     */
    LookupModel lookupModel;
    private Button addButton;
    private Button chooseImageButton;
    private Button choosePdfButton;
    private ProgressBar progressBar;
    private EditText nameField, descriptionField, instaField, groupLinkField, deliveryTimeField, fixDeliveryChargeField,
            deliveryChargeOnAmountField, deliveryChargeAmountField;
    private ImageView imageView;
    private TextView catalogueTextView;
    /**
     * Set by onActivityResult and kept until replaced. Switching the menu type does not clear
     * them, and the Add handler uploads the PDF whenever pdfUri is set, even if an image was
     * picked too.
     */
    private Uri imageUri = null, pdfUri = null;
    private StorageReference storageReference;
    /**
     * Request codes that let onActivityResult tell an image pick from a PDF pick.
     */
    private static final int PICK_IMAGE_REQUEST = 234;
    private static final int PICK_PDF_REQUEST = 235;
    private SocietyAdapter societyAdapter;
    /**
     * Owned by this activity and handed to each new SocietyAdapter; the society listener clears
     * and refills it on every data change.
     */
    private ArrayList<Society> societies = new ArrayList<>();
    private FirebaseAuth auth;
    RadioGroup typeRadioGroup, categoryRadioGroup;
    RadioButton selectedCategoryButton;
    CardView catalogueCard;
    /**
     * Reset to false at the start of each catalogue snapshot, so it reflects only the latest data.
     */
    boolean catalogueFound = false;
    /**
     * Kept so onDestroy can detach the same listeners that were attached.
     */
    private Query catalogueQuery, societyQuery;
    private ValueEventListener catalogueListener, societyListener;

    /**
     * Opens a chooser for any image; the picked URI comes back to onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    private void chooseImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    /**
     * Works like chooseImage but is limited to PDFs, and the result is answered under
     * PICK_PDF_REQUEST.
     */
    private void choosePdf() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select PDF File"), PICK_PDF_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The URI is kept even if decoding the preview below fails, so the image can still be
            // uploaded.
            imageUri = data.getData();
            Log.i("filePath", imageUri.toString());
            try {
                if (null != imageUri) {
                    // Decodes the full image only for the preview; the upload reads from imageUri,
                    // not from this bitmap.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    imageView.setImageBitmap(bitmap);
                } else {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    imageView.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                // A decode failure leaves the previous preview in place and is only logged.
                e.printStackTrace();
            }
        } else if (requestCode == PICK_PDF_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // A PDF gets no preview; only its URI is stored for the upload.
            pdfUri = data.getData();
        } else {
            // For any other result that carries extras, the bitmap under the "data" extra is
            // shown, and imageUri and pdfUri keep their earlier values.
            if (null != data && null != data.getExtras()) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two chooser buttons route here; the Add button has its own listener set in
        // onCreate.
        if (v == chooseImageButton) {
            chooseImage();
        } else if (v == choosePdfButton) {
            choosePdf();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_menu_activity);


        // On API 21 and up, the window draws behind the system bars and uses the toolbar drawable
        // as its background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            //add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //finally set the toolbar background on the window
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);

            window.setBackgroundDrawable(background);


        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Menu");
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The intent must carry both the "service" and "lookupModel" parcelables. The extras
        // bundle, service and lookupModel are dereferenced without null checks, and loadSocieties
        // needs service already set.
        Bundle b = getIntent().getExtras();
        service = b.getParcelable("service");
        lookupModel = b.getParcelable("lookupModel");
        getSupportActionBar().setTitle("Add Menu for " + lookupModel.getLookupName());
        // loadCatalogueService and the Add handler both dereference getCurrentUser(), so this
        // screen needs a signed-in user.
        auth = FirebaseAuth.getInstance();
        // The database listeners answer on the main thread only after onCreate returns. That is
        // why the layout manager and the catalogue views found below are in place before their
        // first callback.
        loadSocieties(false);
        loadCatalogueService();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        chooseImageButton = (Button) findViewById(R.id.buttonChoose);
        chooseImageButton.setOnClickListener(this);
        choosePdfButton = (Button) findViewById(R.id.buttonChooseForPDF);
        choosePdfButton.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.imageView);
        nameField = (EditText) findViewById(R.id.name);
        descriptionField = (EditText) findViewById(R.id.description);
        instaField = (EditText) findViewById(R.id.txt_insta);
        groupLinkField = (EditText) findViewById(R.id.txt_group_link);
        deliveryTimeField = (EditText) findViewById(R.id.txt_delivery_time);
        fixDeliveryChargeField = (EditText) findViewById(R.id.txt_fix_delivery_Charge);
        deliveryChargeOnAmountField = (EditText) findViewById(R.id.txt_delivery_Charge_on_amount);
        deliveryChargeAmountField = (EditText) findViewById(R.id.txt_delivery_Charge_amount);
        catalogueCard = (CardView) findViewById(R.id.rootViewCatalogue);
        catalogueTextView = (TextView) findViewById(R.id.txt_catalogue);
        // The description and both file buttons stay disabled until a menu type is checked in
        // typeRadioGroup.
        descriptionField .setEnabled(false);
        chooseImageButton.setEnabled(false);
        choosePdfButton.setEnabled(false);

        typeRadioGroup = findViewById(R.id.radioGroup);
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Text menu: only the description is editable, and any file already picked stays
                // in imageUri or pdfUri.
                if (checkedId == R.id.txt_menu) {
                    descriptionField.setEnabled(true);
                    chooseImageButton.setEnabled(false);
                    choosePdfButton.setEnabled(false);
                }

                else if (checkedId == R.id.img_menu) {
                    descriptionField.setEnabled(false);
                    // The typed description is cleared so that textMenu is saved empty for image
                    // and PDF menus.
                    descriptionField.setText("");
                    chooseImageButton.setEnabled(true);
                    choosePdfButton.setEnabled(false);
                }


                // This is a separate if rather than an else-if, but checkedId matches at most one
                // id, so only one branch runs.
                if (checkedId == R.id.pdf_menu) {
                    descriptionField.setEnabled(false);
                    descriptionField.setText("");
                    chooseImageButton.setEnabled(false);
                    choosePdfButton.setEnabled(true);
                }

            }
        });


        addButton = (Button) findViewById(R.id.add_button);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // On API 23 and up, storage write and read permissions are requested at runtime, each with
        // its own request code (100 and 1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }

        // Root of Firebase Storage; uploads create their files under MENU_MASTER/.
        storageReference = FirebaseStorage.getInstance().getReference();


        // Validates the form, then builds and uploads one menu per selected society, and moves to
        // the confirmation screen once a menu is saved.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All inputs are trimmed, so whitespace-only text counts as empty in the checks
                // below.
                String name = nameField.getText().toString().trim();
                String description = descriptionField.getText().toString().trim();
                String groupLink = groupLinkField.getText().toString().trim();
                String insta = instaField.getText().toString().trim();
                String deliveryTime = deliveryTimeField.getText().toString().trim();
                String fixDeliveryCharge = fixDeliveryChargeField.getText().toString().trim();
                String amountForDeliveryChargeString = deliveryChargeOnAmountField.getText().toString().trim();
                String deliveryChargeString = deliveryChargeAmountField.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), "Enter Menu Name!", Toast.LENGTH_SHORT).show();
                    nameField.setError("Enter Menu Name!");
                    nameField.requestFocus(name.length());
                    return;
                }

                // Rebuilt on each click from the flags in the static SocietyAdapter.societies
                // list, so it holds only the societies ticked at the moment of this click.
                selectedSocieties.clear();
                for (int i = 0; i < SocietyAdapter.societies.size(); i++) {
                    if (SocietyAdapter.societies.get(i).isSelected()) {
                        selectedSocieties.add(SocietyAdapter.societies.get(i));
                    }

                }

                Log.d("societyMapsocietyMap", selectedSocieties.toString());
                // A menu is made per society, so with none selected nothing would be created.
                if (selectedSocieties.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Select a Society!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // One pass per ticked society. For example, three ticked societies give three
                // MenuModels and, when a file was picked, three separate uploads of the same file.
                for (int index = 0; index < selectedSocieties.size(); index++) { MenuModel menuModel = new MenuModel();
                menuModel.setName(name);
                menuModel.setTextMenu(description);
                menuModel.setInstaPage(insta);
                menuModel.setGroupLink(groupLink);
                // The layout lets these fields hold at most 9 digits, so Integer.parseInt always
                // gets a number within int range.
                if (!TextUtils.isEmpty(fixDeliveryCharge)) {
                    menuModel.setFixedDeliveryCharge(Integer.parseInt(fixDeliveryCharge));
                }
                // The threshold and its charge are stored only as a pair: "500" and "20" give
                // amountLessThen 500 and deliveryCharge 20, while either one alone stores neither.
                if (!TextUtils.isEmpty(amountForDeliveryChargeString) && !TextUtils.isEmpty(deliveryChargeString)) {
                    menuModel.setAmountLessThen(Integer.parseInt(amountForDeliveryChargeString));
                    menuModel.setDeliveryCharge(Integer.parseInt(deliveryChargeString));
                }
                // Looked up again on each pass. With no button checked, getCheckedRadioButtonId
                // returns -1 and the lookup yields null.
                categoryRadioGroup = findViewById(R.id.radioGroupCat);
                selectedCategoryButton = findViewById(categoryRadioGroup.getCheckedRadioButtonId());
                // catalogueId is attached only when a category button other than "No" is checked.
                // It is still null until the catalogue lookup has found a CA service.
                if (selectedCategoryButton != null) {
                    if (!"No".equalsIgnoreCase(selectedCategoryButton.getText().toString()))
                    menuModel.setCatalogueId(catalogueId);
                }
                // Each society gets its own MenuModel, so each upload's callback saves that
                // society's menu.
                    menuModel.setDeliveryTime(deliveryTime);
                    menuModel.setMenuFor(lookupModel.getLookupName());
                    menuModel.setServiceId(service.getServiceID());
                    menuModel.setServiceName(service.getServiceName());
                    menuModel.setServiceSlogan(service.getSlogan());
                    // Only the society id and name differ between passes; every other field comes
                    // from the form, service or lookupModel.
                    menuModel.setSocietyId(selectedSocieties.get(index).getSocietyId());
                    menuModel.setSocietyName(selectedSocieties.get(index).getName());
                    menuModel.setServiceImage(service.getImageId());
                    menuModel.setPhoneNo(service.getMobile());
                    menuModel.setWhatsApp(service.getWhatsAppNo());
                    menuModel.setW4bApp(service.getW4bAppNo());
                    menuModel.setCreatedDate(BaseActivity.getCurrentDate());
                    menuModel.setLastUpdatedDate(BaseActivity.getCurrentDate());
                    menuModel.setSortDate(BaseActivity.getNowMillis());
                    menuModel.setLastUpdatedTime(getCurrentTime12h());
                    menuModel.setCreatedBy(auth.getCurrentUser().getEmail());
                    // Every new menu starts with these fixed flags and priority; none of them is
                    // taken from the form.
                    menuModel.setStatus("A");
                    menuModel.setMenuOnline("N");
                    menuModel.setWhatsAppMode("N");
                    menuModel.setPriority(99);
                    menuModel.setPinCode(service.getPinCode());
                    // Search keys are plain concatenations with no separator: society id "S1" and
                    // lookup name "Tea" give "S1Tea".
                    menuModel.setSearchKeyBySocietySubCat(selectedSocieties.get(index).getSocietyId() +
                            lookupModel.getLookupName());
                    menuModel.setSearchKeyByServiceIdMenuFor(service.getServiceID() + lookupModel.getLookupName());

                    // A picked PDF wins over a picked image, and uploadImage saves the menu
                    // directly when imageUri is null.
                    if (pdfUri != null) {
                        uploadPdf(menuModel);
                    } else {
                        uploadImage(menuModel);
                    }

                }
                // Without a file the menus are saved by now. With one, the upload callback opens
                // the confirmation once a menu is saved.
                if (pdfUri == null && imageUri == null) {
                    Intent goConf = new Intent(AddMenuActivity.this, Confirm.class);
                    goConf.putExtra("Message", "Menu Successfully Created");
                    startActivity(goConf);
                    finish();
                } else {
                    // No second Add while the file uploads; a failed upload enables it again.
                    addButton.setEnabled(false);
                }
            }
        });

    }

    /**
     * The toolbar's Up arrow behaves exactly like Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }






    /**
     * Each case falls through to the default break, so a selection changes nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        switch (item) {
            case "Samsung":

            case "Select one State":

            default:

                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Hides the progress bar each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Both queries are assigned in onCreate before this can run. Detaching them stops later
     * callbacks from touching views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        catalogueQuery.removeEventListener(catalogueListener);
        societyQuery.removeEventListener(societyListener);
    }

    // Looks up a catalogue service owned by the current user and shows or hides the catalogue card
    public void loadCatalogueService() {
        // Matches services whose serviceOwnedBy equals the signed-in user's email. The listener
        // stays attached and runs again on every change until onDestroy.
        catalogueQuery = FirebaseDatabase.getInstance().getReference().child("SERVICE").orderByChild("serviceOwnedBy").equalTo(auth.getCurrentUser().getEmail());
        catalogueListener = catalogueQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                catalogueFound = false;
                // We have the catalogue details
                for (final DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Service service = postSnapshot.getValue(Service.class);
                    // When several owned services have code "CA", the last matching child in the
                    // snapshot sets the text and catalogueId.
                    if ("CA".equalsIgnoreCase(service.getServiceOccupationCode())) {
                        catalogueTextView.setText("My Catalogue :" + service.getServiceName());
                        catalogueFound = true;
                        catalogueId = service.getServiceID();
                    }
                }
                // The card is hidden when no "CA" service is found in this snapshot.
                if (!catalogueFound) {
                    catalogueCard.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or denied read is only logged, and the catalogue card and catalogueId
                // keep their previous state.
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });

    }

    /**
     * Lists the societies whose pinCode equals the service's pin code, each preselected to
     * selectAll. Every data change clears the list, refills it and sets a fresh SocietyAdapter, so
     * any ticks made earlier are reset to selectAll.
     */
    public void loadSocieties(boolean selectAll) {
        societies.clear();
        societyQuery = FirebaseDatabase.getInstance().getReference().child("society_info").orderByChild("pinCode").equalTo(service.getPinCode());
        societyListener = societyQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                societies.clear();
                // Load the societies of this pin code into the list
                for (final DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Society society = postSnapshot.getValue(Society.class);
                    society.setSelected(selectAll);
                    societies.add(society);
                }
                societyAdapter = new SocietyAdapter(AddMenuActivity.this, societies);
                recyclerView.setAdapter(societyAdapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or denied read is only logged, and the list shown keeps its previous
                // contents.
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });

    }

    /**
     * Uploads imageUri, if set, under MENU_MASTER/<name><millis>.<ext> and stores the download URL
     * on the model. Always returns true, and the caller ignores the result.
     */
    private boolean uploadImage(final MenuModel menuModel) {
        //checking if file is available
        if (imageUri != null) {
            ProgressDialog progressDialog = new ProgressDialog(AddMenuActivity.this);
            progressDialog.setTitle("Uploading");

            //getting the storage reference
            final StorageReference reference = storageReference.child("MENU_MASTER/" + menuModel.getName() + System.currentTimeMillis() + "." + getFileExtension(imageUri));

            //adding the file to reference
            reference.putFile(imageUri).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                    // Rethrowing turns an upload failure into a failed task in onComplete, so
                    // getDownloadUrl is requested only after a successful upload.
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }

                    // Continue with the task to get the download URL
                    return reference.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(Task<Uri> task) {
                    // Runs once for each society's upload, on the main thread, because no executor
                    // is given.
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        System.out.println("Upload " + downloadUri);
                        if (downloadUri != null) {
                            String photoStringLink = downloadUri.toString();
                            menuModel.setImageId(photoStringLink);
                            // The download URL must be on the model before saving. The callback
                            // captured this society's own model, so parallel uploads do not
                            // overwrite each other's fields.
                            new FirebaseWriter().saveMenu(menuModel);
                            // The first society's saved menu opens the confirmation; the others
                            // are saved behind it.
                            if (!isFinishing()) {
                                Intent goConf = new Intent(AddMenuActivity.this, Confirm.class);
                                goConf.putExtra("Message", "Menu Successfully Created");
                                startActivity(goConf);
                                finish();
                            }
                        }
                    } else {
                        // Re-enabled so the user can retry; menus already saved by other
                        // societies' successful uploads stay saved.
                        addButton.setEnabled(true);
                        Toast.makeText(getApplicationContext(), task.getException().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // With no image picked, the menu is saved without a file, and the caller opens the
            // confirmation itself.
            new FirebaseWriter().saveMenu(menuModel);
        }
        return true;
    }

    /**
     * Maps the URI's MIME type from the ContentResolver to an extension; for example, a URI of
     * type image/jpeg gives "jpg".
     */
    public String getFileExtension(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
    }

    /**
     * Same flow as uploadImage, but the file is always named <name><millis>.pdf and the URL is
     * stored as the PDF path.
     */
    private boolean uploadPdf(final MenuModel menuModel) {
        //checking if file is available
        if (pdfUri != null) {
            ProgressDialog progressDialog = new ProgressDialog(AddMenuActivity.this);
            progressDialog.setTitle("Uploading");

            //getting the storage reference
            final StorageReference reference = storageReference.child("MENU_MASTER/" + menuModel.getName() + System.currentTimeMillis() + ".pdf");

            //adding the file to reference
            reference.putFile(pdfUri).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }

                    // Continue with the task to get the download URL
                    return reference.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(Task<Uri> task) {
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        System.out.println("Upload " + downloadUri);
                        if (downloadUri != null) {
                            String pdfLink = downloadUri.toString();
                            menuModel.setPdfPath(pdfLink);
                            // Saved with pdfPath set instead of imageId; the rest follows the
                            // image path.
                            new FirebaseWriter().saveMenu(menuModel);
                            // The first society's saved menu opens the confirmation; the others
                            // are saved behind it.
                            if (!isFinishing()) {
                                Intent goConf = new Intent(AddMenuActivity.this, Confirm.class);
                                goConf.putExtra("Message", "Menu Successfully Created");
                                startActivity(goConf);
                                finish();
                            }
                        }
                    } else {
                        // Same retry path as a failed image upload.
                        addButton.setEnabled(true);
                        Toast.makeText(getApplicationContext(), task.getException().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            new FirebaseWriter().saveMenu(menuModel);
        }
        return true;
    }

}

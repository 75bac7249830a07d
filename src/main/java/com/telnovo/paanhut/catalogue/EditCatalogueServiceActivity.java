/*
 * Loads one Service from the launching intent into a form and writes the edited values back into
 * the same object. The form is filled in onCreate, which reads the stored dialing code from
 * preferences, splits that prefix off the phone numbers and downloads any stored photo for the
 * preview. Tapping the photo opens a sheet whose remove, gallery and camera actions change
 * selectedImageUri, with gallery and camera results arriving in onActivityResult. The save button
 * checks the required fields, copies every field into service and calls
 * uploadPhotoAndUpdateService. That method uploads a new photo first when there is one, stores its
 * download URL and then saves.
 */
package com.telnovo.paanhut.catalogue;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.Confirm;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.seller.ServiceCreator;
import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edit screen for one existing Service. It fills the form from the Service passed in the intent,
 * lets the user change the text fields and the photo, and saves through
 * ServiceCreator.updateService. It then opens Confirm.
 */
public class EditCatalogueServiceActivity extends BaseActivity {

    private static final String[] LOCATION_PERMS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    LinearLayout photoOptionsSheet;

    BottomSheetBehavior bottomSheetBehavior;
    Map<String, Double> locations = new HashMap();
    List<String> neighbours = new ArrayList();
    List<String> neighboursId = new ArrayList();
    List<String> suburbs = new ArrayList<>();
    List<String> suburbsId = new ArrayList<>();
    List<String> sectors = new ArrayList<>();
    List<String> sectorsId = new ArrayList<>();
    /**
     * Null means there is no new photo to upload. The gallery and camera results set it, and the
     * remove action clears it.
     */
    private Uri selectedImageUri;
    List<String> sectorSuburbId = new ArrayList<>();
    List<String> ps = new ArrayList<>();
    private ProgressBar progressBar;
    @BindView(R.id.layout_bottom_sheet)
    LinearLayout layoutBottomSheet;
    private FirebaseAuth firebaseAuth;
    private StorageReference storageRef;
    /**
     * The file URI from the last camera launch. The camera result copies it into selectedImageUri
     * because the capture result carries no URI of its own.
     */
    private Uri cameraImageUri;
    private File externalCacheDir;
    private ImageView photoView;
    Bitmap selectedBitmap = null;
    /**
     * Replaced in onCreate by the Service from the intent. All edits, including the image ids, are
     * written into this one object before it is saved.
     */
    Service service = new Service();
    String dialingCode;
    // The prefixes onCreate takes off the stored numbers for the fields; the save puts them back.
    String mobilePrefix = "", whatsAppPrefix = "";
    CheckBox onlineCheckBox;
    private EditText ownerNameField;
    private EditText nameField;
    private EditText descriptionField;
    private EditText mobileField;
    private EditText whatsappField;
    private EditText websiteField;
    private EditText addressField;
    private EditText pinCodeField;
    private EditText emailField;
    private EditText sloganField;

    /**
     * The request code 234 is what onActivityResult matches to treat the result as a gallery pick.
     */
    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 234);
    }

    /**
     * Called only from the save button, after the form values have been copied into service, so
     * both paths save the edited fields.
     */
    private void uploadPhotoAndUpdateService() {
        if (selectedImageUri != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading");
            progressDialog.show();
            // The object name has no slash, so it is a single name at the storage root. For
            // example, name "Cuts", mobile "+91123", user id "u1" and type "image/jpeg" give
            // "service_photosCuts+91123u1.jpg".
            final StorageReference ref = storageRef.child("service_photos" + service.getServiceName() + service.getMobile() + firebaseAuth.getCurrentUser().getUid() + "." + getFileExtension(selectedImageUri));
            // The continuation runs after the upload task finishes and turns it into a download
            // URL task, so the listeners below see only the final URL.
            ref.putFile(selectedImageUri).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    // Rethrowing the upload error fails the chained task, so the failure listener
                    // shows the message instead of asking for the URL of a file that was never
                    // stored.
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }
                    return ref.getDownloadUrl();
                }
            })
                    .addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                            if (task.isSuccessful()) {
                                Uri uri = task.getResult();
                                System.out.println("Upload " + uri);
                                if (uri != null) {
                                    String downloadUrl = uri.toString();
                                    // The id is set to the service sector before saving, the same
                                    // as in the no-photo path below.
                                    service.setId(service.getServiceSector());
                                    // Both the thumbnail id and the full image id get the same
                                    // download URL.
                                    service.setImageId(downloadUrl);
                                    service.setFullImageId(downloadUrl);
                                    // The save starts only after the download URL exists, so the
                                    // stored Service never points at a photo that is still
                                    // uploading.
                                    ServiceCreator serviceCreator = new ServiceCreator();
                                    serviceCreator.updateService(service);
                                    progressDialog.dismiss();

                                    Intent intent = new Intent(getApplicationContext(), Confirm.class);
                                    intent.putExtra("Message", "Your Service has been successfully modified.");
                                    intent.putExtra("type", "CA");
                                    startActivity(intent);



                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                            // Dismissing here lets the user edit and save again after an upload
                            // error. The form values stay in service.
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

        } else {
            // No new photo was picked, so the image ids are saved as they are: the stored ones, or
            // none after the photo was removed.
            service.setId(service.getServiceSector());
            ServiceCreator serviceCreator = new ServiceCreator();
            serviceCreator.updateService(service);

            Intent intent = new Intent(getApplicationContext(), Confirm.class);
            intent.putExtra("Message", "Your Service has been successfully modified.");
            intent.putExtra("type", "CA");
            startActivity(intent);


        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        System.out.print("sdfsdfsdfsdfs");
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a touch-down while the sheet is expanded is checked. Moves and lifts pass
            // through untouched.
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                Rect outRect = new Rect();
                // getGlobalVisibleRect uses screen coordinates, the same as getRawX and getRawY,
                // so the containment test compares like with like.
                photoOptionsSheet.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

        }
        // The event is always passed on, so a tap that collapses the sheet still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 234 is the gallery request from openImagePicker, and 1 is the camera request from the
        // camera button. Both set selectedImageUri, which is what uploadPhotoAndUpdateService uploads.
        if (requestCode == 234 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The upload uses this full-size URI. The 100 by 100 bitmap below is only the preview.
            selectedImageUri = data.getData();
            if (null != selectedImageUri) {
                selectedBitmap = getThumbnailBitmap(
                        this, //context.
                        selectedImageUri, //Uri of the image.
                        100, //Custom width you need.
                        100 //Custom height you need.
                );
                photoView.setImageBitmap(selectedBitmap);
            } else {
                Bitmap selectedImage = (Bitmap) data.getExtras().get("data");
                photoView.setImageBitmap(selectedImage);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // This is set before decoding, so a failed preview decode still leaves the
                // captured photo queued for upload.
                selectedImageUri = cameraImageUri;
                InputStream stream = getContentResolver().openInputStream(
                        cameraImageUri);
                Bitmap selectedImage = BitmapFactory.decodeStream(stream);

                photoView.setImageBitmap(selectedImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs after every result, including a cancelled pick, so the photo options always close
        // once the other screen returns.
        photoOptionsSheet.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalogue_edit_service_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //Initializing Toolbar and setting it as the actionbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Setting Navigation icon and Title of the Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Service Account Modification");

        SharedPreferences prefs = getSharedPreferences(
                "MyPrefs", MODE_PRIVATE
        );
        // Null when no code is stored, and then the phone numbers are shown whole with no prefix
        // split off.
        dialingCode = prefs.getString("dialingCode", null);
        Timber.d("dialingCode:" + dialingCode);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);

        }

        firebaseAuth = FirebaseAuth.getInstance();
        // Must run before BottomSheetBehavior.from below, because layoutBottomSheet is injected by
        // this call.
        ButterKnife.bind(this);
        // The intent must carry extras with a Service under "service". With no extras the bundle
        // is null and the next line throws.
        Bundle bundle = getIntent().getExtras();

        service = (Service) bundle.getParcelable("service");

        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        photoOptionsSheet = (LinearLayout) findViewById(R.id.bottom_sheet_catalogue_modification);

        ImageView imageRemove = (ImageView) photoOptionsSheet.findViewById(R.id.image_remove);
        ImageView imageGallery = (ImageView) photoOptionsSheet.findViewById(R.id.image_gallery);
        ImageView imageCamera = (ImageView) photoOptionsSheet.findViewById(R.id.image_camera);
        externalCacheDir = getExternalCacheDir();
        // The photo options stay hidden until the photo is tapped.
        photoOptionsSheet.setVisibility(View.GONE);

        imageRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoView.setImageResource(R.drawable.ic_image_ash_24dp);
                // The save then uploads nothing and stores no photo.
                selectedImageUri = null;
                service.setImageId(null);
                service.setFullImageId(null);
            }
        });
        imageGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openImagePicker();
            }
        });
        imageCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The timestamp gives each capture its own file name, so a retake never
                    // overwrites an earlier capture still in use.
                    String photoFile = "outputImage_" + System.currentTimeMillis() + ".png";
                    File file = new File(externalCacheDir, photoFile);
                    if (file.exists())
                        file.delete();
                    // The empty file exists before the camera starts, so getFileUri can hand out a
                    // URI for it and the camera writes the image into it.
                    file.createNewFile();
                    cameraImageUri = getFileUri(file);

                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

                    // Request code 1 is the camera branch in onActivityResult.
                    startActivityForResult(captureIntent, 1);
                } catch (IOException e) {
                    Log.e("TAKE_PICTURE", e.getMessage(), e);
                }
            }
        });

        onlineCheckBox = (CheckBox) findViewById(R.id.online);
        // Any case of "Y" counts as online. The save always writes an upper-case "Y" or "N".
        if ("Y".equalsIgnoreCase(service.getOnlineMode())) {
            onlineCheckBox.setChecked(true);
        } else {
            onlineCheckBox.setChecked(false);
        }

        ownerNameField = (EditText) findViewById(R.id.ownerName);
        ownerNameField.setText(service.getOwnerName());


        nameField = (EditText) findViewById(R.id.name);
        nameField.setText(service.getServiceName());
        descriptionField = (EditText) findViewById(R.id.description);
        descriptionField.setText(service.getServiceDesc());


        mobileField = (EditText) findViewById(R.id.mobile);
        Timber.d("service.getMobile()" + service.getMobile());
        Timber.d("dialingCodedialingCode" + dialingCode);
        // The prefix is the first dialingCode.length() characters, not the text of dialingCode
        // itself. For example, "+919876543210" with dialingCode "+91" shows "9876543210" and keeps
        // "+91" in mobilePrefix.
        if(service.getMobile().contains("+91") && dialingCode !=null){
            mobilePrefix = service.getMobile().substring(0, dialingCode.length());
            String mobile =  service.getMobile().substring(dialingCode.length(), service.getMobile().length());
            mobileField.setText(mobile);
        }else{
            mobileField.setText(service.getMobile());

        }
        whatsappField = (EditText) findViewById(R.id.whatsappNo);
        // An empty or null WhatsApp number is shown as it is and leaves whatsAppPrefix empty.
        if(TextUtils.isEmpty(service.getWhatsAppNo())){
            whatsappField.setText(service.getWhatsAppNo());
        }else{
            // This uses the same length-based split as the mobile number, with its own prefix
            // field, so each number gets back the prefix it had.
            if(service.getWhatsAppNo().contains("+91") && dialingCode !=null){
                whatsAppPrefix = service.getWhatsAppNo().substring(0, dialingCode.length());
                String whatsAppNo =  service.getWhatsAppNo().substring(dialingCode.length(), service.getWhatsAppNo().length());
                whatsappField.setText(whatsAppNo);
            }else{
                whatsappField.setText(service.getWhatsAppNo());

            }
        }

        websiteField = (EditText) findViewById(R.id.webUrl);
        websiteField.setText(service.getWebsite());
        addressField = (EditText) findViewById(R.id.address);
        addressField.setText(service.getAddress());
        pinCodeField = (EditText) findViewById(R.id.txt_pin_code);
        pinCodeField.setText(service.getPinCode());
        emailField = (EditText) findViewById(R.id.email);
        emailField.setText(service.getEmail());
        //input slogan
        sloganField = (EditText) findViewById(R.id.slogan);
        sloganField.setText(service.getServiceFor());


        photoView = (ImageView) findViewById(R.id.imageView);
        // Tapping the photo switches the options sheet between shown and hidden.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoOptionsSheet.getVisibility() == View.VISIBLE) {
                    photoOptionsSheet.setVisibility(View.GONE);
                } else if (photoOptionsSheet.getVisibility() == View.GONE) {
                    photoOptionsSheet.setVisibility(View.VISIBLE);
                }
            }
        });

        String imageId = service.getImageId();
        // A null image id leaves the placeholder in the layout. Otherwise the stored download URL
        // is resolved back to a storage reference.
        if (imageId != null) {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReferenceFromUrl(imageId);
            try {
                // The download goes to a temporary file and is decoded only after it succeeds, so
                // the preview is never built from a half-written file.
                final File tempFile = File.createTempFile("images", "jpg");
                FileDownloadTask downloadTask = storageRef.getFile(tempFile);
                downloadTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        final Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                        photoView.setImageBitmap(bitmap);
                    }
                });

                downloadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // a failed download leaves the placeholder image
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The field is set here, before the save button gets its listener, so uploadPhotoAndUpdateService
        // always has a root reference.
        storageRef = FirebaseStorage.getInstance().getReference();
        // This listener runs the whole save: it checks the fields, copies them into service, and
        // hands over to uploadPhotoAndUpdateService.
        Button editButton = (Button) findViewById(R.id.btn_edit);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The names, numbers, description and email are trimmed. The address, website and
                // slogan are saved exactly as typed.
                final String ownerName = ownerNameField.getText().toString().trim();
                final String name = nameField.getText().toString().trim();
                final String mobileNo = mobileField.getText().toString().trim();
                final String whatsAppNo = whatsappField.getText().toString().trim();
                final String serviceDesc = descriptionField.getText().toString().trim();
                final String email = emailField.getText().toString().trim();
                final String address = addressField.getText().toString();
                final String webUrl = websiteField.getText().toString();
                final String serviceFor = sloganField.getText().toString();
                final Boolean online = onlineCheckBox.isChecked();


                // The checks run in form order, and the first empty required field stops the save
                // with a toast and a field error. Email, website, address, pin code and slogan may
                // be empty.
                if (TextUtils.isEmpty(ownerName)) {
                    Toast.makeText(getApplicationContext(), "Enter Owner Name!", Toast.LENGTH_SHORT).show();
                    ownerNameField.setError("Enter Owner Name!");
                    ownerNameField.requestFocus(name.length());
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), "Enter Service Name!", Toast.LENGTH_SHORT).show();
                    nameField.setError("Enter Service Name!");
                    nameField.requestFocus(name.length());
                    return;
                }
                if (TextUtils.isEmpty(serviceDesc)) {
                    Toast.makeText(getApplicationContext(), "Enter Service Description !", Toast.LENGTH_SHORT).show();
                    descriptionField.setError("Enter Service Description !");
                    descriptionField.requestFocus(name.length());
                    return;
                }

                if (TextUtils.isEmpty(mobileNo)) {
                    Toast.makeText(getApplicationContext(), "Enter Mobile no.!", Toast.LENGTH_SHORT).show();
                    mobileField.setError("Enter Mobile no.!");
                    mobileField.requestFocus(name.length());
                    return;
                }
                // The progress bar stays visible through the save. onResume hides it again.
                progressBar.setVisibility(View.VISIBLE);
                service.setOwnerName(ownerName);
                service.setServiceName(name);
                service.setEmail(email);
                service.setServiceDesc(serviceDesc);
                // The prefix removed in onCreate is added back. When none was removed, the typed
                // number is saved as it is.
                service.setMobile(mobilePrefix + mobileNo);
                // An empty WhatsApp field leaves the number already in service unchanged.
                if (!TextUtils.isEmpty(whatsAppNo)) {
                    service.setWhatsAppNo(whatsAppPrefix + whatsAppNo);

                }
                if (online) {
                    service.setOnlineMode("Y");
                } else {
                    service.setOnlineMode("N");
                }
                service.setAddress(address);
                service.setPinCode(pinCodeField.getText().toString().trim());
                service.setWebsite(webUrl);
                service.setServiceFor(serviceFor);
                uploadPhotoAndUpdateService();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This hides the progress bar shown by the save button when the user comes back to this
        // screen, for example from Confirm.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button, so this screen simply closes.
        onBackPressed();
        return true;
    }

    /**
     * Looks up the URI's MIME type through the content resolver and maps it to an extension;
     * "image/jpeg", for example, gives "jpg". It is used to name the uploaded object.
     */
    public String getFileExtension(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(contentResolver.getType(uri));
    }

    /**
     * From Android N a content URI from FileProvider is used for the camera intent, with the
     * authority package name plus ".provider". Older versions use a plain file URI.
     */
    private Uri getFileUri(File file) {
        Uri photoURI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Environment.getExternalStorageDirectory();
            getFilesDir();
            getCacheDir();
            // The authority must match a FileProvider declared for this package, and the file must
            // sit in a directory that provider shares.
            photoURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);

        } else {
            photoURI = Uri.fromFile(file);
        }
        return photoURI;
    }
}

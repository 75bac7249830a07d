/*
 * Builds a "today's offer" for the Service passed in the start intent and saves one copy for each
 * selected society. onCreate reads the service, then loadSocieties keeps a live list of societies
 * sharing the service's pin code in the RecyclerView. The add button collects the societies marked
 * selected in SocietyAdapter's static list and posts one delayed task per society. Each task saves
 * the offer through uploadOfferImage, with a PNG of the picked image's thumbnail when an image was
 * chosen; uploadOfferFullImage then uploads the original file and updates the offer with its URL.
 * The image picker fills selectedUri and bitmap, which both uploads read, and the database
 * listener is removed in onDestroy.
 */
package com.telnovo.paanhut.offer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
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
import com.telnovo.paanhut.menu.FirebaseWriter;
import com.telnovo.paanhut.menu.SocietyAdapter;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.seller.Society;

import java.util.ArrayList;

public class AddOffersActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private ProgressBar progressBar;
    private Button chooseImageButton, addButton, choosePdfButton;

    /**
     * Download URLs from the latest finished uploads. Each completion overwrites them, so with
     * several societies they hold only the last result.
     */
    String offerImageUrl, offerFullImageUrl;

    private EditText nameInput, descriptionInput, instagramInput, groupLinkInput;

    private FirebaseAuth auth;
    private StorageReference storageReference;
    private ImageView imageView;

    Service service;

    private SocietyAdapter societyAdapter;
    /**
     * Rebuilt on every database change and handed to a new SocietyAdapter; selectedSocieties is
     * filled from the adapter's static list when add is pressed.
     */
    private ArrayList<Society> societies = new ArrayList<>();
    ArrayList<Society> selectedSocieties = new ArrayList<>();

    private RecyclerView recyclerView;
    /**
     * Set only by an image-picker result. While it is null, every offer is saved with no image and
     * no upload is started.
     */
    private Uri selectedUri = null;
    /**
     * Thumbnail of selectedUri, which uploadOfferImage encodes to PNG.
     */
    Bitmap bitmap=null;
    private Query societyQuery;
    private ValueEventListener societyListener;

    /**
     * Request code 235 routes the result to the PDF branch of onActivityResult.
     */
    private void launchPdfPicker() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select PDF File"), 235);
    }

    /**
     * Request code 234 routes the result to the image branch; ACTION_OPEN_DOCUMENT returns a
     * document URI that putFile later reads.
     */
    private void launchImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(intent.ACTION_OPEN_DOCUMENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image result: keep the URI for the full upload and build the thumbnail, with 100 and 100
        // passed as the size, for both the preview and the list image.
        if (requestCode == 234 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedUri = data.getData();
            Log.i("filePath",selectedUri.toString());
            if (selectedUri != null) {
                bitmap = getThumbnailBitmap(this, selectedUri, 100, 100);
                imageView.setImageBitmap(bitmap);
            } else {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                imageView.setImageBitmap(photo);
            }
        } else if (requestCode == 235 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri pdf_file = data.getData();
        } else {
            // Any other result that carries a "data" bitmap extra is only shown in the preview.
            // selectedUri is not touched, so nothing from this result is uploaded.
            if (data != null && data.getExtras() != null) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                imageView.setImageBitmap(photo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The PDF button is hidden and disabled in onCreate, so in this screen only the image
        // picker is reachable.
        if (v == chooseImageButton) {
            launchImagePicker();
        } else if (v == choosePdfButton) {
            launchPdfPicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_offers_activity);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The start intent must carry a Parcelable Service under "service". It has to be read
        // before loadSocieties, which queries by its pin code, and every offer built in the add
        // handler uses it later.
        service=getIntent().getExtras().getParcelable("service");
        getSupportActionBar().setTitle("Create Today's Offer");
        auth = FirebaseAuth.getInstance();

        // Passing false leaves every society unselected until the user ticks it.
        loadSocieties(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        chooseImageButton = (Button) findViewById(R.id.buttonChoose);
        chooseImageButton.setOnClickListener(this);

        choosePdfButton = (Button) findViewById(R.id.buttonChooseForPDF);
        choosePdfButton.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.imageView);

        nameInput = (EditText) findViewById(R.id.name);
        descriptionInput = (EditText) findViewById(R.id.description);
        instagramInput = (EditText) findViewById(R.id.txt_insta);
        instagramInput.setVisibility(View.GONE);
        groupLinkInput = (EditText) findViewById(R.id.txt_group_link);
        groupLinkInput.setVisibility(View.GONE);
        choosePdfButton.setEnabled(false);
        choosePdfButton.setVisibility(View.GONE);

        addButton = (Button) findViewById(R.id.add_button);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Storage permissions are asked with codes 100 and 1; the screen goes on loading either
        // way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }

        storageReference = FirebaseStorage.getInstance().getReference();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String name = nameInput.getText().toString().trim();
                final String description = descriptionInput.getText().toString().trim();
                String strGroupLink = groupLinkInput.getText().toString().trim();
                String strInstagram = instagramInput.getText().toString().trim();
                // Only the name is required; an empty description is saved as an empty string.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), "Enter Menu Name!", Toast.LENGTH_SHORT).show();
                    nameInput.setError("Enter Menu Name!");
                    nameInput.requestFocus(name.length());
                    return;
                }

                // Selection is read from SocietyAdapter's static list, not from this activity's
                // societies field.
                for (int i = 0; i < SocietyAdapter.societies.size(); i++) {
                    if(SocietyAdapter.societies.get(i).isSelected()){
                        selectedSocieties.add(SocietyAdapter.societies.get(i));
                    }
                }
                //save to the firebase, one society per second

                Handler handler = new Handler();
                // value starts at 1, so the first save runs after one second; with three selected
                // societies the tasks run at 1000, 2000 and 3000 ms.
                for(int value=1;value<=selectedSocieties.size();value++){
                    Society society =selectedSocieties.get(value-1);

                    // A new model per society, so each delayed task and its upload callbacks keep
                    // their own society fields.
                    final OfferModel offerModel = new OfferModel();
                    offerModel.setName(name);
                    offerModel.setOfferText(description);
                    offerModel.setServiceId(service.getServiceID());
                    offerModel.setServiceName(service.getServiceName());
                    offerModel.setPhoneNo(service.getMobile());
                    offerModel.setWhatsApp(service.getWhatsAppNo());
                    offerModel.setW4bApp(service.getW4bAppNo());
                    offerModel.setCreatedDate(getCurrentDate());
                    // Needs a signed-in user; a null getCurrentUser() would throw here.
                    offerModel.setCreatedBy(auth.getCurrentUser().getEmail());
                    offerModel.setStatus("A");
                    // Concatenates the society id and the current date into one key, so one
                    // society's offers for a day share a value to query on.
                    offerModel.setSearchBySocietyByDate(society.getSocietyId()+getCurrentDate());
                    offerModel.setSocietyId(society.getSocietyId());
                    offerModel.setSocietyName(society.getName());

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // uploadOfferImage returns true in every branch, so the full-image
                            // upload always follows the list-image step in the same task.
                            if(uploadOfferImage(offerModel)){
                                uploadOfferFullImage(offerModel);
                            }
                        }
                    }, 1000*value);
                }
                // Runs right after posting the tasks, before any of them. The confirmation is
                // shown and this screen finishes while the saves and uploads are still pending on
                // the handler.
                Intent intent=new Intent(AddOffersActivity.this,Confirm.class);
                intent.putExtra("Message","Offer Successfully Created");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        // Matches the selected item's text; both listed cases do nothing.
        switch (item) {
            case "Select one State": {
                break;
            }
            case "Samsung": {
                break;
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the progress bar whenever the screen comes back to the front.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener added by loadSocieties so database changes stop rebuilding the
        // list. societyQuery is set only once onCreate has run loadSocieties.
        societyQuery.removeEventListener(societyListener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Registers a continuous listener, not a one-off read. The list and adapter are rebuilt on the
     * first snapshot and again on each later change to the matching societies. selectedFlag is
     * applied to every society each time, so a change resets all ticks to that flag.
     */
    public void loadSocieties(final boolean selectedFlag) {
        FirebaseDatabase.getInstance();

        // Read the societies with the service's pin code
        societies.clear();
        societyQuery = FirebaseDatabase.getInstance().getReference().child("society_info").orderByChild("pinCode").equalTo(service.getPinCode());
        societyListener = societyQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                societies.clear();

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Each child under society_info whose pinCode equals the service's becomes one
                    // Society.
                    Society society = postSnapshot.getValue(Society.class);
                    society.setSelected(selectedFlag);
                    societies.add(society);
                }
                // A new adapter is created per snapshot over the refilled list.
                societyAdapter = new SocietyAdapter(AddOffersActivity.this, societies);
                recyclerView.setAdapter(societyAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
    }

    /**
     * With an image, the offer is saved once its list-image upload ends: with the image's URL, or
     * without an image if the upload failed. Without an image, it is saved at once with no image.
     */
    private boolean uploadOfferImage(final OfferModel offerModel) {

        if (selectedUri != null) {
            final ProgressDialog progress= new ProgressDialog(this);
            progress.setTitle("Uploading");
            // The path is MENU_MASTER/ plus the offer name, the current millis and the picked
            // file's extension; name "Tea", millis 123 and extension "jpg" give
            // "MENU_MASTER/Tea123.jpg".
            final StorageReference reference = storageReference.child("MENU_MASTER/"+offerModel.getName()+System.currentTimeMillis()+"."+getFileExtension(selectedUri));
            // The bytes uploaded are the thumbnail bitmap, not the original file.
            byte[] dataBAOS = BaseActivity.bitmapToPngBytes(this, bitmap);
            reference.putBytes(dataBAOS).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>()  {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful()) {
                        // Rethrowing passes the upload failure to the completion listener, which
                        // then saves the offer without its image.
                        throw task.getException();
                    }
                    // Continue with the task to get the download URL
                    return reference.getDownloadUrl();
                }
            })
                    .addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if (task.isSuccessful()) {
                         Uri uri= task.getResult();
                        System.out.println("Upload " + uri);

                        // A successful task with a null URI saves nothing for this society.
                        if (uri != null) {
                            offerImageUrl = uri.toString();
                            offerModel.setOfferImage(offerImageUrl);
                            FirebaseWriter writer = new FirebaseWriter();
                            writer.saveOffer(offerModel);
                        }
                    } else {
                        FirebaseWriter writer = new FirebaseWriter();
                        writer.saveOffer(offerModel);
                    }
                }
            });

        } else {
            // No image was picked: save now, with no image fields set.
            FirebaseWriter writer = new FirebaseWriter();
            writer.saveOffer(offerModel);

        }
        return true;
    }

    /**
     * Looks up the content type of the URI through the content resolver and maps it to its usual
     * extension, such as image/png to png. The result is null when either step has no answer.
     */
    public String getFileExtension(Uri uri){
        ContentResolver cR = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(cR.getType(uri));
    }

    /**
     * Runs right after uploadOfferImage starts its upload, so this upload proceeds alongside the
     * list-image upload rather than after it. On any failure the offer gets no full-image URL.
     */
    private boolean uploadOfferFullImage(final OfferModel offerModel) {

        if (selectedUri != null) {
            //uri specify which file should be uploaded or where that image file exists
            final ProgressDialog progress= new ProgressDialog(this);
            progress.setTitle("Uploading");
            // Reads its own timestamp here, so the full file normally gets a different path from
            // the thumbnail.
            final StorageReference reference = storageReference.child("MENU_MASTER/"+offerModel.getName()+System.currentTimeMillis()+"."+getFileExtension(selectedUri));

            // putFile uploads the original picked file at full size.
            reference.putFile(selectedUri)
                    .continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>()  {
                        @Override
                        public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                            if (!task.isSuccessful()) {
                                throw task.getException();
                            }

                            // Continue with the task to get the download URL
                            return reference.getDownloadUrl();
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                            if (task.isSuccessful()) {
                                Uri uri= task.getResult();
                                System.out.println("Upload " + uri);

                                if (uri != null) {
                                    offerFullImageUrl = uri.toString();
                                    offerModel.setOfferFullImage(offerFullImageUrl);
                                    FirebaseWriter writer = new FirebaseWriter();
                                    // Sent through updateOffer rather than saveOffer, with the
                                    // model now holding the full-image URL.
                                    writer.updateOffer(offerModel);
                                }
                            }
                        }
                    });

        }
        return true;
    }
}

/*
 * Lets a signed-in user fill in a form for a new shop listing, attach one photo from the gallery
 * or the camera, upload that photo to Firebase Storage and then save the listing with the photo's
 * download URL. onCreate prefills the form from the "MyPrefs" shared preferences. It also wires a
 * bottom sheet of remove, gallery and camera actions to the photo preview, and installs a save
 * button handler that validates the fields, copies them into the shared service object and calls
 * uploadPhotoAndSaveService. photoUri links these steps: onActivityResult sets it, the remove
 * action clears it, the save handler stops while it is null, and the upload reads it. With no
 * Firebase user signed in, a non-cancelable login dialog is shown over the form, and leaving by
 * back or the toolbar arrow goes through a discard confirmation.
 */
package com.telnovo.paanhut.catalogue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.onesignal.OneSignal;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.Confirm;
import com.telnovo.paanhut.app.DatabaseWriter;
import com.telnovo.paanhut.app.MyApplication;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.login.OTPLoginActivity;
import com.telnovo.paanhut.seller.Service;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnConnectionFailedListener so the activity itself can be passed as the failure
 * listener when googleApiClient is built in onCreate.
 */
public class CreateServiceActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Its checked state is stored on the saved service as onlineMode "Y" or "N".
     */
    CheckBox onlineCheckBox;
    /**
     * Behaviour of layoutBottomSheet. dispatchTouchEvent reads its state on every press and
     * collapses it when a press lands outside serviceSheetLayout.
     */
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * serviceSheetLayout holds the remove, gallery and camera actions. It starts GONE, tapping the
     * preview image toggles it, and any activity result hides it again.
     */
    LinearLayout serviceSheetLayout,layoutBottomSheet;

    /**
     * Each layout shows the validation error for its input, and that input's text watcher clears
     * the error as soon as the text changes.
     */
    TextInputLayout ownerNameLayout , nameLayout,descriptionLayout,mobileLayout, whatsappLayout,webUrlLayout,addressLayout, pinCodeLayout, emailLayout ;
    private EditText ownerNameInput,nameInput, mobileInput,whatsappInput,descriptionInput,pinCodeInput,emailInput, addressInput,sloganInput,webUrlInput;
    private FirebaseAuth firebaseAuth;
    private ImageView shopImageView;
    /**
     * Uri of the chosen photo, either the gallery's content Uri or cameraImageUri. While it is
     * null the save handler stops with a toast, and uploadPhotoAndSaveService does nothing.
     */
    private Uri photoUri = null;
    /**
     * Preview bitmap for a gallery pick, requested from getThumbnailBitmap at 500 by 500. Camera
     * shots are decoded into a local bitmap instead and never stored here.
     */
    Bitmap selectedBitmap = null;
    private ProgressBar progressBar;
    private StorageReference storageRef;
    /**
     * Set just before the camera intent starts with request code 1, so the camera branch of
     * onActivityResult can read back the file the camera app wrote.
     */
    private Uri cameraImageUri;
    private static final String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION

    };

    private GoogleApiClient googleApiClient;
    /**
     * The one service object of this screen. The save handler fills it, and the upload adds the id
     * and image fields and hands it to DatabaseWriter. onCreate also reads its image id to show an
     * existing photo.
     */
    Service service = new Service();
    /**
     * Read from the MyPrefs shared preferences in onCreate; each is null when its key was never
     * stored.
     */
    String userEmail,userPinCode, userAddress, userPhoneNo, userName, userDialingCode;

    /**
     * App-specific external cache directory where each camera capture gets its own new file.
     */
    private File cacheDir;
    /**
     * Taken from the launching intent. It selects the toolbar subtitle, is passed as an extra to
     * both login screens, and becomes the saved service category.
     */
    String catalogueType;

    Map<String, Boolean> restaurantToEdit = new HashMap<>();
    /**
     * Set by the yes button of the discard dialog. Once it is true, the next onBackPressed call
     * leaves the screen.
     */
    boolean discardConfirmed = false;

    /**
     * Connection failures are only logged; no state of the screen changes.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("", "onConnectionFailed:" + connectionResult);
    }

    /**
     * Offers two ways to sign in, Google or one-time password. The dialog is built non-cancelable,
     * so back or a tap outside does not close it and one of the buttons has to be used. Both
     * buttons start their login screen with action "createService" and the current catalogueType
     * as extras.
     */
    private void showLoginDialog() {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_app_login, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(false);
        Dialog alertDialog = builder.create();

        Button googleLoginButton = (Button) dialogView.findViewById(R.id.google);
        Button otpLoginButton = (Button) dialogView.findViewById(R.id.otp);

        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen is started only inside this callback, so it opens after the
                // Google sign-out has reported back (done or failed), not straight away.
                GoogleSignIn.getClient(CreateServiceActivity.this, ((MyApplication) getApplication()).buildSignInOptions()).signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity_Single_Sign_in.class);
                        intent.putExtra("action", "createService");
                        intent.putExtra("catalogueType", catalogueType);

                        startActivity(intent);
                    }
                });
            }
        });

        otpLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The one-time password path starts its login screen at once, with no sign-out
                // step first.
                Intent intent = new Intent(getApplicationContext(), OTPLoginActivity.class);
                intent.putExtra("action", "createService");
                intent.putExtra("catalogueType", catalogueType);
                startActivity(intent);
            }
        });
        alertDialog.show();
    }

    /**
     * Watches only ACTION_DOWN presses. The event is always passed on to super afterwards, so the
     * tapped view still receives it as usual; the collapse is only a side effect.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        System.out.print("sdfsdfsdfsdfs");
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                // Example: with the sheet expanded and serviceSheetLayout visible between screen y
                // 1200 and 1800, a press at raw y 400 falls outside the rect and collapses the
                // sheet, while a press at y 1500 leaves it expanded.
                Rect outRect = new Rect();
                serviceSheetLayout.getGlobalVisibleRect(outRect);
                if(!outRect.contains((int)ev.getRawX(), (int)ev.getRawY()))
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 234 is the gallery chooser from openGallery, 1 the camera. Both assign
        // photoUri, which the fab handler and the upload both need.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            photoUri = data.getData();
            if(photoUri != null){
                // The gallery image is shown through a thumbnail requested at 500 by 500 rather
                // than decoded at full size.
                selectedBitmap = getThumbnailBitmap(this, photoUri, 500, 500);
                shopImageView.setImageBitmap(selectedBitmap);
            }else{
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                shopImageView.setImageBitmap(photo);
            }

        }else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
                // photoUri is assigned before decoding, so even if decoding throws, the captured
                // file remains the photo that will be uploaded.
                photoUri = cameraImageUri;
                // Reads the whole file the camera wrote to cameraImageUri, the file created in the
                // camera click handler in onCreate.
                Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(cameraImageUri));
                shopImageView.setImageBitmap(photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after every result, cancelled ones included, so the action sheet is hidden whenever
        // the gallery or camera returns.
        serviceSheetLayout.setVisibility(View.GONE);
    }

    /**
     * Each call builds and shows a new "Discard draft?" dialog. Yes sets discardConfirmed and
     * calls onBackPressed again; in that nested call the new dialog is dismissed right after show
     * and super.onBackPressed leaves the screen. No dismisses only its own dialog and keeps the
     * draft.
     */
    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_layout);
        TextView dialogDeleteMessage = (TextView) dialog.findViewById(R.id.textDialogYesNoMessage);
        dialogDeleteMessage.setText("Discard draft?");
        Button deleteYesButton = (Button) dialog.findViewById(R.id.btnDialogYes);
        Button deleteNoButton = (Button) dialog.findViewById(R.id.btnDialogNo);


        deleteYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                discardConfirmed = true;
                onBackPressed();

            }
        });

        deleteNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        // The flag is checked after show, so on a first press, with the flag still false, the
        // dialog just stays up and waits for a choice.
        if (discardConfirmed) {
            dialog.dismiss();
            super.onBackPressed();
        }

    }


    /**
     * Views that other methods depend on are looked up here: serviceSheetLayout for
     * dispatchTouchEvent and onActivityResult, shopImageView for the results and previews, and
     * progressBar for onResume, which runs only after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_catalogue_service_activity);
        // From Lollipop on, the window draws the system bar backgrounds and uses bg_toolbar as its
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }
        // The keyboard starts hidden even though the form's inputs can take focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Built with this activity as both the context and the failure listener, so its connection
        // failures arrive at onConnectionFailed.
        googleApiClient = ((MyApplication) getApplication()).buildGoogleApiClient(this, this);

        getSupportActionBar().setTitle("Shop Creation");
        catalogueType = getIntent().getStringExtra("catalogueType");

        // equalsIgnoreCase is called on the literal, so a missing extra (null) just matches
        // neither. Only "Paan" and "SweetPaan", in any case, get a subtitle.
        if ("Paan".equalsIgnoreCase(catalogueType)) {
            getSupportActionBar().setSubtitle("Paan Shop");
        } else if ("SweetPaan".equalsIgnoreCase(catalogueType)) {
            getSupportActionBar().setSubtitle("Paan Sweet Shop");
        }

        firebaseAuth = FirebaseAuth.getInstance();

        ButterKnife.bind(this);

        // dispatchTouchEvent reads this behaviour on every press, so it has to be set here during
        // creation.
        bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        serviceSheetLayout = (LinearLayout) findViewById(R.id.bottom_sheet_service_creation);
        ImageView removeImage = (ImageView) serviceSheetLayout.findViewById(R.id.image_remove);
        ImageView galleryImage = (ImageView) serviceSheetLayout.findViewById(R.id.image_gallery);
        ImageView cameraImage = (ImageView) serviceSheetLayout.findViewById(R.id.image_camera);
        // Camera handler files are created in this directory, one per capture.
        cacheDir = getExternalCacheDir();

        serviceSheetLayout.setVisibility(View.GONE);
        // Values read here prefill owner name, mobile, WhatsApp, address, pin code and email. A
        // null value passed to setText leaves that field empty.
        SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        userEmail = preferences.getString("email", null);
        userPinCode = preferences.getString("pinCode", null);
        userAddress = preferences.getString("currentAddress", null);
        userPhoneNo = preferences.getString("phoneNo", null);
        userName = preferences.getString("name", null);
        userDialingCode = preferences.getString("dialingCode", null);

        System.out.println("userEmail" + userEmail);
        System.out.println("auth.getCurrentUser()" + firebaseAuth.getCurrentUser());
        // With no signed-in Firebase user, even with a stored email, the login dialog is shown over
        // the form, since the photo upload needs the user's uid. With a Firebase user but no stored
        // email, userEmail is filled from that user. It later becomes createdBy and serviceOwnedBy.
        if (firebaseAuth.getCurrentUser() == null) {
            showLoginDialog();
        } else if (userEmail == null) {
            userEmail = firebaseAuth.getCurrentUser().getEmail();
        }
        removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview and photoUri are both reset, so a save then asks for a photo again.
                shopImageView.setImageResource(R.drawable.ic_image_ash_24dp);
                photoUri = null;

            }
        });
        galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });
        cameraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes a fresh empty file, turns it into a Uri another app can write to, and asks
                // the camera app to save the full-size photo there. Request code 1 routes the
                // result to the camera branch of onActivityResult.
                try {
                    File outputimage = null;
                    // The name uses the current millisecond count, for example outputImage_
                    // followed by 1234567890123 and .png, so each capture gets its own file.
                    outputimage = new File(cacheDir, "outputImage_" + System.currentTimeMillis() + ".png");
                    // An existing file with the same name is deleted first, so createNewFile then
                    // makes a new empty one.
                    if (outputimage.exists()) {
                        outputimage.delete();
                    }
                    outputimage.createNewFile();
                    cameraImageUri = getPhotoUri(outputimage);
                    Intent intentPicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(intentPicture, 1);


                } catch (IOException e) {
                    // If the file cannot be created, the error is only logged and no camera is
                    // started.
                    Log.e("TAKE_PICTURE", e.getMessage(), e);

                }
            }
        });

        onlineCheckBox = (CheckBox) findViewById(R.id.online);

        ownerNameLayout = (TextInputLayout) findViewById(R.id.txtLayout_ownerName);
        ownerNameInput = (EditText) findViewById(R.id.ownerName);
        // The stored name prefills the owner field; it stays editable and is validated on save.
        ownerNameInput.setText(userName);

        nameLayout = (TextInputLayout) findViewById(R.id.txtLayout_name);
        nameInput = (EditText) findViewById(R.id.name);

        descriptionLayout = (TextInputLayout) findViewById(R.id.txtLayout_description);
        descriptionInput = (EditText) findViewById(R.id.description);

        mobileLayout = (TextInputLayout) findViewById(R.id.txtLayout_mobile);
        mobileInput = (EditText) findViewById(R.id.mobile);
        timber.log.Timber.d("dialingCode:dialingCode%S", userDialingCode);
        if (userDialingCode != null) {
            // The code expects the stored phone number to begin with the dialing code and cuts
            // that prefix off. Example: phoneNo "+919876543210" with dialingCode "+91" (length 3)
            // gives substring(3, 13) = "9876543210".
            userPhoneNo = userPhoneNo.substring(userDialingCode.length(), userPhoneNo.length());
            mobileInput.setText(userPhoneNo);
        }
        whatsappLayout = (TextInputLayout) findViewById(R.id.txtLayout_whatsappNo);
        whatsappInput = (EditText) findViewById(R.id.whatsappNo);
        // WhatsApp gets the same number as mobile after the cut, or the raw stored number when no
        // dialing code is stored.
        whatsappInput.setText(userPhoneNo);

        webUrlLayout = (TextInputLayout) findViewById(R.id.txtLayout_webUrl);
        webUrlInput = (EditText) findViewById(R.id.webUrl);

        addressLayout = (TextInputLayout) findViewById(R.id.txtLayout_address);
        addressInput = (EditText) findViewById(R.id.address);
        addressInput.setText(userAddress);

        pinCodeLayout = (TextInputLayout) findViewById(R.id.txtLayout_pin_code);
        pinCodeInput = (EditText) findViewById(R.id.txt_pin_code);
        pinCodeInput.setText(userPinCode);

        emailLayout = (TextInputLayout) findViewById(R.id.txtLayout_email);
        emailInput = (EditText) findViewById(R.id.email);
        // The saved email comes from this field's text, while createdBy and serviceOwnedBy come
        // from userEmail. Editing this field therefore changes only the contact email.
        emailInput.setText(userEmail);

        // The slogan has no layout and no watcher. It is optional and is saved as serviceFor.
        sloganInput = (EditText) findViewById(R.id.slogan);

        // Each of the nine watchers that follow only turns off the error on its own layout when
        // its text changes. Together they clear an error as soon as the user starts correcting
        // that field.
        ownerNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ownerNameLayout.isErrorEnabled()) {
                    ownerNameLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (nameLayout.isErrorEnabled()) {
                    nameLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (descriptionLayout.isErrorEnabled()) {
                    descriptionLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mobileLayout.isErrorEnabled()) {
                    mobileLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        whatsappInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (whatsappLayout.isErrorEnabled()) {
                    whatsappLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        webUrlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (webUrlLayout.isErrorEnabled()) {
                    webUrlLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (addressLayout.isErrorEnabled()) {
                    addressLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pinCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (pinCodeLayout.isErrorEnabled()) {
                    pinCodeLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (emailLayout.isErrorEnabled()) {
                    emailLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        shopImageView = (ImageView) findViewById(R.id.imageView);

        // A tap on the preview hides the keyboard and toggles the sheet of remove, gallery and
        // camera actions.
        shopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                // getCurrentFocus is null when no view has focus; the keyboard hide is then
                // skipped.
                if (getCurrentFocus() != null)
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            0);
                // Only VISIBLE and GONE are toggled; a sheet in any other state is left as it is.
                if (serviceSheetLayout.getVisibility() == View.VISIBLE) {
                    serviceSheetLayout.setVisibility(View.GONE);
                } else if (serviceSheetLayout.getVisibility() == View.GONE) {
                    serviceSheetLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        // If the service already carries an image id, getReferenceFromUrl resolves it as a Cloud
        // Storage URL. The image is then downloaded to a temp file and shown in the preview.
        String imageId = service.getImageId();
        if (imageId != null) {

            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference pathReference = storage.getReferenceFromUrl(imageId);
            try {

                // If the temp file cannot be created, the exception is printed and no download is
                // started.
                final File localFile = File.createTempFile("images", "jpg");
                FileDownloadTask downloadTask = pathReference.getFile(localFile);

                downloadTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
                        shopImageView.setImageBitmap(myBitmap);
                    }
                });
                // A failed download leaves the preview as it is.
                downloadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Root of the default storage bucket. The upload puts the photo directly under it, using a
        // name built in uploadPhotoAndSaveService.
        storageRef = FirebaseStorage.getInstance().getReference();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // Save handler. It reads every field, validates them, fills service and starts the upload.
        // No network call happens until all checks pass.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Most values are trimmed; address, web URL and slogan are read as typed.
                final String ownerName = ownerNameInput.getText().toString().trim();
                final String name = nameInput.getText().toString().trim();
                final String mobile = mobileInput.getText().toString().trim();
                final String whatsappNo = whatsappInput.getText().toString().trim();
                final String description = descriptionInput.getText().toString().trim();

                final String email = emailInput.getText().toString().trim();
                final String pinCode = pinCodeInput.getText().toString().trim();
                final String address = addressInput.getText().toString();
                final String webUrl = webUrlInput.getText().toString();

                final String sloganFor = sloganInput.getText().toString();

                final Boolean isOnline = onlineCheckBox.isChecked();

                // The photo is checked before any text field, so with no photo only this toast
                // appears, even when fields are empty.
                if (photoUri == null) {
                    // show the error message
                    Toast.makeText(getApplicationContext(), "Upload Paan Shop Photo!", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // Checks run in the order owner, name, description, mobile, address, pin code. The
                // first empty field gets its error and the handler returns, so only one error
                // shows at a time. WhatsApp, email, web URL and slogan may be empty.
                if (TextUtils.isEmpty(ownerName)) {
                    // show the error message
                    ownerNameLayout.setError("Enter Owner Name!");
                    ownerNameLayout.requestFocus(name.length());
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    // show the error message
                    nameLayout.setError("Enter Service Name!");
                    nameLayout.requestFocus(name.length());
                    return;
                }

                if (TextUtils.isEmpty(description)) {
                    // show the error message
                    descriptionLayout.setError("Enter Service Description!");
                    descriptionLayout.requestFocus(name.length());
                    return;
                }

                if (TextUtils.isEmpty(mobile)) {
                    // show the error message
                    mobileLayout.setError("Enter Mobile No.!");
                    mobileLayout.requestFocus(name.length());
                    return;
                }


                // address is not trimmed, so a value made only of spaces counts as non-empty here.
                if (TextUtils.isEmpty(address)) {
                    // show the error message
                    addressLayout.setError("Enter Service Address!");
                    addressLayout.requestFocus(name.length());
                    return;
                }

                if (TextUtils.isEmpty(pinCode)) {
                    // show the error message
                    pinCodeLayout.setError("Enter Area Postal Code!");
                    pinCodeLayout.requestFocus(pinCode.length());
                    return;
                }

                // show a progressbar
                progressBar.setVisibility(View.VISIBLE);

                // Fields the form does not collect are set to fixed defaults here: status "A",
                // hours "9:00 AM" to "10:00 PM", min delivery time "30", display
                // order 99. Id and image fields are filled in only after the upload succeeds.
                service.setOwnerName(ownerName);
                service.setServiceName(name);
                service.setId("");
                service.setEmail(email);
                service.setServiceDesc(description);
                service.setMobile(mobile);

                service.setWhatsAppNo(whatsappNo);

                service.setAddress(address);
                service.setShopNo("");
                service.setPinCode(pinCode);
                service.setServiceSector("");
                service.setCreatedDate(getCurrentDate());
                service.setStatus("A");
                // isChecked returns a primitive, so isOnline holds a value and maps to "Y" or "N".
                service.setOnlineMode(isOnline ? "Y" : "N");
                // The owner is the login identity in userEmail, not the email typed in the form.
                service.setCreatedBy(userEmail);
                service.setServiceOwnedBy(userEmail);
                service.setShopOpenTime("9:00 AM");
                service.setShopCloseTime("10:00 PM");
                service.setField4("0");
                service.setField5("0");
                service.setMinDeliveryTime("30");
                service.setPayTM("");
                service.setGooglePay("");
                service.setPhonePay("");
                service.setUPI("");
                service.setWebsite(webUrl);
                service.setServiceOccupation("");

                service.setSlotDeactivateTime("0");
                service.setServiceFor(sloganFor);
                service.setDeliveryType("A");
                service.setDeliveryOption("H");
                service.setServiceCategory(catalogueType);
                service.setDisplayOrder(99f);
                service.setSystemCreatedDate(getTodayMillis());
                // The id from OneSignal is stored on the service as its player id.
                final String playerId = OneSignal.getDeviceState().getUserId();
                System.out.println("playerIdplayerIdplayerIdplayerId" + playerId);
                service.setPlayerId(playerId);

                // photoUri is non-null here because of the first check above.
                uploadPhotoAndSaveService();

            }
        });
    }

    /**
     * onResume also runs on returning from Confirm or a login screen, and hides any progress bar
     * left visible by an earlier save.
     */
    @Override
    protected void onResume() {
        super.onResume();
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Uploads the photo at photoUri, then saves service with its download URL and opens
     * Confirm. Nothing happens when photoUri is null. It always returns true, whatever
     * the upload result.
     */
    private boolean uploadPhotoAndSaveService(){

        // Upload a file to Firebase server
        if (photoUri != null) {
            // Dismissed on the success path after the save call, or in the failure listener.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading");

            progressDialog.show();

            // The object name joins, with no separators, "service_photos", the service name, the
            // mobile, the user's uid, a dot and the extension. Example: name "Raj Paan", mobile
            // "9876543210", extension "jpg" gives service_photosRaj Paan9876543210 then the uid
            // then ".jpg". getCurrentUser must be non-null here, which is what the login dialog in
            // onCreate asks for.
            final StorageReference photoRef = storageRef.child("service_photos" + service.getServiceName() + service.getMobile() + firebaseAuth.getCurrentUser().getUid() + "." + getFileExtension(photoUri) );

            // Chain: upload the file, then request its download URL. The completion and failure
            // listeners are attached to that final URL task.
            photoRef.putFile(photoUri)
                    .continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                            // When task.isSuccessful() is false, task.getException() is thrown, so getDownloadUrl is
                            // never requested for that task. The exception goes to the failure
                            // listener at the end of the chain.
                            if (!task.isSuccessful()) {
                                throw task.getException();
                            }

                            // Continue with the task to get the download URL
                            return photoRef.getDownloadUrl();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(Task<Uri> task) {
                    // The completion listener runs for both outcomes but acts only on success. The
                    // failure listener on the same task handles the other case.
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        System.out.println("Upload " + downloadUri);

                        if (downloadUri != null) {
                            String photoUrl = downloadUri.toString();
                            // The save handler set serviceSector to "", so this copies an empty
                            // string into the id.
                            service.setId(service.getServiceSector());
                            service.setImageId(photoUrl);
                            // The full image and the thumbnail image field hold the same URL.
                            service.setFullImageId(photoUrl);

                            // The save is only started here; its own success or failure is not
                            // observed before the dialog closes and Confirm opens.
                            new DatabaseWriter().saveService(service);

                            progressDialog.dismiss();

                            final Intent confirmationIntent = new Intent(getApplicationContext(), Confirm.class);
                            confirmationIntent.putExtra("Message", "Your Service has been successfully created. Once verified and approved your added service will be visible.");
                            // Confirm receives the message to show and the type "Home".
                            confirmationIntent.putExtra("type", "Home");

                            startActivity(confirmationIntent);
                        }
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

        return true;
    }


    /**
     * The toolbar up arrow goes through the same discard confirmation as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Opens a chooser for any image content. Request code 234 routes the result to the gallery
     * branch of onActivityResult.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 234);
    }

    /**
     * Maps the Uri's MIME type from the content resolver to an extension, for example "image/jpeg"
     * gives "jpg".
     */
    public String getFileExtension(Uri uri) {
        ContentResolver cR = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(cR.getType(uri));
    }

    /**
     * Makes a Uri the camera app can write to for a file in the cache directory.
     */
    private Uri getPhotoUri(File file) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            File SDCARD = Environment.getExternalStorageDirectory();
            File targetDir = getFilesDir();

            File targetDir2 = getCacheDir();
            // FileProvider needs a provider declared with the authority of the package name plus
            // ".provider", and a path entry covering the file's directory. Otherwise getUriForFile
            // throws IllegalArgumentException.
            return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        } else {
            // Below Android N a plain file Uri is used. From N on, handing a file Uri to another
            // app throws FileUriExposedException, which is why the content Uri branch exists.
            return Uri.fromFile(file);
        }
    }

}

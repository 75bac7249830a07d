/*
 * Lists the photo records whose productId matches the "eventId" extra and shows a full image for
 * one of them. A Realtime Database listener refills a shared list and sets a new adapter on each
 * change, then loads the first photo's full image. A tap on a row loads that row's image instead.
 * handleImageUrl records the URL, downloads the Storage file to a temporary file and shows it as a
 * bitmap. A tap on the preview passes the recorded URL to ShowFullImagesActivity. The
 * progressDialog field is replaced on each load and hidden by whichever download finishes.
 */
package com.telnovo.paanhut.food;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.city.CityTouchListener;
import com.telnovo.paanhut.event.EventPhotoAdapter;
import com.telnovo.paanhut.menuproduct.ProductPhotoModel;
import com.telnovo.paanhut.product.ShowFullImagesActivity;
import com.telnovo.paanhut.util.ImageModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photos for one event in a horizontal list; the first photo's full image, then that
 * of each tapped photo, is downloaded into the preview.
 */
public class ProductPhotosListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private Activity activity;
    ProgressDialog progressDialog;
    /**
     * URL most recently passed to handleImageUrl; it is set before the download starts, so it can
     * point at an image that has not arrived yet.
     */
    String fullImageUrl;
    String eventId;
    ImageView fullImageView;
    /**
     * The query and its listener are kept together so onDestroy can detach exactly the listener
     * added here.
     */
    private Query photosQuery;
    private ValueEventListener photosListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_photos_list_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView  noDataMessage = (TextView) findViewById(R.id.message123);
        fullImageView = (ImageView) findViewById(R.id.full_image_view);
        eventId = getIntent().getStringExtra("eventId");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Event Photos List");
        activity = this;
        ButterKnife.bind(this);
        FirebaseAuth.getInstance();


        recyclerView.setHasFixedSize(true);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Shared by the database callback, which refills it, and the touch listener, which reads
        // it by tapped position, so list positions match adapter positions; both run on the main
        // thread.
        final List<ProductPhotoModel> photos = new ArrayList<>();

        // onDestroy removes this listener.
        photosQuery = FirebaseDatabase.getInstance().getReference().child("SOCIETY_EVENT_PHOTO").orderByChild("productId").equalTo(eventId);
        photosListener = photosQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                // Cleared first so each snapshot replaces the list rather than adding to it.
                photos.clear();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    ProductPhotoModel photoModel =
                            ds.getValue(ProductPhotoModel.class);
                    photos.add(photoModel);
                }
                // A new adapter is set on every change instead of notifying the old one.
                EventPhotoAdapter adapter =
                        new EventPhotoAdapter(photos, activity);
                recyclerView.setAdapter(adapter);

                if (photos != null && photos.size() > 0) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                    // handleImageUrl returns once the download has started, so the hide on the
                    // next line runs before the image arrives; the success handler calls hide
                    // again.
                    handleImageUrl(photos.get(0).getFullImageUrl());
                    progressDialog.hide();
                } else {
                    Toast.makeText(getApplicationContext(), "No Images uploaded", Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });


        recyclerView.addOnItemTouchListener(new CityTouchListener(getApplicationContext(), new CityTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap creates a new dialog and overwrites the field; the success handler
                // hides whichever dialog the field holds when the download finishes.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                ProductPhotoModel model = photos.get(position);
                handleImageUrl(model.getFullImageUrl());
            }
        }));
        // Opens the full-screen viewer with the URL of the photo shown, passed both in ImageModel
        // and as "url".
        fullImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageModel imageModel = new ImageModel();
                imageModel.setImageUrl(fullImageUrl);
                Intent fullImageIntent =
                        new Intent(getApplicationContext(), ShowFullImagesActivity.class);
                fullImageIntent.putExtra("imageModel", imageModel);
                fullImageIntent.putExtra("url", fullImageUrl);
                startActivity(fullImageIntent);

            }
        });


    }

    /**
     * Only a non-null URL starts a download, but the field is updated either way, so a null URL
     * also clears what the preview click passes on.
     */
    private void handleImageUrl(final String imageUrl) {
        fullImageUrl = imageUrl;

        if (fullImageUrl != null) {

            StorageReference imageRef =
                    FirebaseStorage.getInstance().getReferenceFromUrl(fullImageUrl);
            try {
                // Each call creates a new temporary file whose name starts with "images" and ends
                // with "jpg", with no dot.
                final File localFile = File.createTempFile("images", "jpg");

                FileDownloadTask downloadTask = imageRef.getFile(localFile);
                downloadTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Successfully downloaded data to local file
                        Bitmap bitmap =
                                BitmapFactory.decodeFile(localFile.getAbsolutePath());
                        fullImageView.setImageBitmap(bitmap);
                        progressDialog.hide();
                    }
                });
                downloadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Download failures are ignored
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so database changes no longer reach this destroyed activity.
        photosQuery.removeEventListener(photosListener);
    }

    @Override

    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu show, though nothing is added to it.
        return true;
    }



}

/*
 * Shows a horizontal strip of one event's photos plus one enlarged photo. Photo records come from
 * SOCIETY_EVENT_PHOTO, filtered by productId equal to the eventId extra, through a live listener
 * that rebuilds the adapter and loads the first photo each time. Tapping a strip item downloads
 * that photo from Firebase Storage into a temp file and decodes it into fullImageView. Tapping
 * fullImageView opens ShowFullImagesActivity with the URL in imageUrl. The progressDialog field is
 * replaced on each load and hidden by the download callbacks.
 */
package com.telnovo.paanhut.event;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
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
import com.telnovo.paanhut.menuproduct.ProductPhotoModel;
import com.telnovo.paanhut.product.ShowFullImagesActivity;
import com.telnovo.paanhut.util.ImageModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EventPhotosListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    private Activity activity;
    /**
     * Looked up with findViewById rather than ButterKnife; shows the decoded bitmap of the current
     * photo and opens the full-screen view when tapped.
     */
    ImageView fullImageView;
    /**
     * Holds the URL of the photo in the larger view: the first one once the list loads, then the
     * last tapped one. The full-screen intent receives whatever it holds.
     */
    String imageUrl;
    /**
     * Matched against each photo record's productId child, so photos are linked to an event
     * through that field name.
     */
    String eventId;
    /**
     * A new dialog is assigned on each load, and the download callbacks hide whichever instance
     * the field holds when they run.
     */
    ProgressDialog progressDialog;
    private Query query;
    private ValueEventListener photosListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_photos_list_activity);
       Toolbar toolbar = findViewById(R.id.toolbar);
        fullImageView = findViewById(R.id.full_image_view);
        eventId = getIntent().getStringExtra("eventId");
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("Event Photos List");

        activity = this;
        ButterKnife.bind(this);

        recyclerView.setHasFixedSize(true);
        // The horizontal orientation makes the photos a side-scrolling strip instead of a vertical
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Shared by the database callback and the tap handler, so a tap position indexes the same
        // list the current adapter was built from.
        final List<ProductPhotoModel> photos = new ArrayList<>();

        // orderByChild with equalTo limits the listen to photo records whose productId matches
        // eventId instead of reading the whole node.
        query = FirebaseDatabase.getInstance().getReference().child("SOCIETY_EVENT_PHOTO").orderByChild("productId").equalTo(eventId);
        photosListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first because the same list is refilled on every change notification.
                photos.clear();
               for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                     ProductPhotoModel photo = postSnapshot.getValue(ProductPhotoModel.class);
                        photos.add(photo);
                }

                EventPhotoAdapter adapter = new EventPhotoAdapter(photos, activity);
                recyclerView.setAdapter(adapter);
                // A non-empty result loads the first photo into the large view, and an empty one
                // only shows a toast.
                if(photos!=null&&photos.size()>0){
                     progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                    // Shows the first photo by default; loadFullImage also stores its URL in
                    // imageUrl for the full-screen tap.
                    loadFullImage(photos.get(0).getFullImageUrl());
                    progressDialog.hide();
                }else{
                    Toast.makeText(getApplicationContext(), "No Images uploaded", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
        recyclerView.addOnItemTouchListener(new CityTouchListener(getApplicationContext(), new CityTouchListener.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                ProductPhotoModel urlModel = photos.get(position);
                // Replaces the enlarged photo with the tapped one and records its URL for the
                // full-screen view.
                loadFullImage(urlModel.getFullImageUrl());
            }
        }));
        // Sends imageUrl both inside an ImageModel and as the "url" extra; before any photo has
        // been requested it holds null.
        fullImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageModel imageModel = new ImageModel();
                imageModel.setImageUrl(imageUrl);
                Intent intent = new Intent(getApplicationContext(), ShowFullImagesActivity.class);
                intent.putExtra("imageModel",imageModel);
                intent.putExtra("url",imageUrl);
                startActivity(intent);
            }
        });
    }
    private void loadFullImage(String imageUrl) {
        this.imageUrl = imageUrl;
        if(imageUrl!=null){
           StorageReference storageRef = FirebaseStorage.getInstance().getReferenceFromUrl(imageUrl);
            try {
                // Each load creates a new file in the app's temp directory, named from the prefix
                // "images", a random part and the suffix "jpg".
                final File localFile = File.createTempFile("images", "jpg");
                // getFile downloads asynchronously; the listeners added below run on the main
                // thread when it ends, which lets them update views directly.
                FileDownloadTask downloadTask = storageRef.getFile(localFile);
                downloadTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // decodeFile returns null for a file it cannot decode, which leaves the
                        // image view empty.
                        Bitmap myBitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
                        fullImageView.setImageBitmap(myBitmap);
                        progressDialog.hide();
                    }
                });
                downloadTask.addOnFailureListener( new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        progressDialog.hide();
                        // The download error's own message is shown to the user after the dialog
                        // is hidden.
                        Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            } catch (IOException e) {
                // Only temp-file creation failures reach here; download errors arrive through the
                // failure listener instead.
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the photo listener so it stops firing after the activity is gone.
        query.removeEventListener(photosListener);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so no menu items appear in the toolbar.
        return true;
    }
}

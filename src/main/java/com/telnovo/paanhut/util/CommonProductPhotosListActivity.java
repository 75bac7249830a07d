/*
 * Shows the photos of one product from a database table named at run time. The table and product
 * come from the "tableName" and "productId" extras. A live listener rebuilds the shared photos
 * list and sets a new adapter on every change, and it shows the empty-state text when the list is
 * empty. A tap listener reads from the same list by position and opens the full-screen viewer with
 * the photo's best URL.
 */
package com.telnovo.paanhut.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.login.TapTouchListener;
import com.telnovo.paanhut.menuproduct.ProductPhotoAdapter;
import com.telnovo.paanhut.menuproduct.ProductPhotoModel;
import com.telnovo.paanhut.product.ShowFullImagesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the photos stored under the table named by the "tableName" extra (e.g. MENU_PHOTO) for the
 * product in the "productId" extra. A tap shows the photo full screen.
 */
public class CommonProductPhotosListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView noPhotosView;
    /**
     * The listener and the tap handler share this list. Every adapter is given this same instance,
     * so a tapped position always indexes the rows being shown.
     */
    final List<ProductPhotoModel> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_product_photos_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Photos");

        String productId = getIntent().getStringExtra("productId");
        String tableName = getIntent().getStringExtra("tableName");

        noPhotosView = (TextView) findViewById(R.id.txt_no_photos);
        recyclerView = (RecyclerView) findViewById(R.id.note_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Unlike a single read, addValueEventListener fires once with the current data and again
        // on every later change. Each call rebuilds the whole list.
        FirebaseDatabase.getInstance().getReference(tableName).orderByChild("productId").equalTo(productId)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Clearing the list first stops photos from the previous snapshot from
                        // appearing twice.
                        photos.clear();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            photos.add(snapshot.getValue(ProductPhotoModel.class));
                        }
                        noPhotosView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
                        // A new adapter is set on each change rather than notifying the old one,
                        // so the list is redrawn from scratch.
                        recyclerView.setAdapter(new ProductPhotoAdapter(photos, CommonProductPhotosListActivity.this));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e("dd", "Failed to read photos", databaseError.toException());
                    }
                });

        // TapTouchListener reports the adapter position of the tapped row, and that position is
        // used directly as an index into photos.
        recyclerView.addOnItemTouchListener(new TapTouchListener(this, new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProductPhotoModel photo = photos.get(position);
                // The full-size image is preferred; a photo whose full image URL is null falls
                // back to its image URL.
                String url = photo.getFullImageUrl() != null ? photo.getFullImageUrl() : photo.getImageUrl();
                ImageModel imageModel = new ImageModel();
                imageModel.setImageUrl(url);
                Intent intent = new Intent(CommonProductPhotosListActivity.this, ShowFullImagesActivity.class);
                // The viewer gets the URL twice: inside the ImageModel and as the plain "url"
                // extra.
                intent.putExtra("imageModel", imageModel);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

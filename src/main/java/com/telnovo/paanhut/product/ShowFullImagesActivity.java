/*
 * Shows one image full screen, loaded with Glide into a single ImageView. The title starts as
 * "Image" and is replaced by the model's name when one is given.
 */
package com.telnovo.paanhut.product;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.util.ImageModel;

/**
 * Shows one image full screen. The image comes from the "url" extra; the optional "imageModel"
 * extra gives the name shown as the title (and the URL when "url" is missing).
 */
public class ShowFullImagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_full_images);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Image");

        // An explicit "url" extra wins. The model's URL is used only when that extra is absent.
        String url = getIntent().getStringExtra("url");
        ImageModel imageModel = getIntent().getParcelableExtra("imageModel");
        if (imageModel != null) {
            if (url == null) {
                url = imageModel.getImageUrl();
            }
            if (imageModel.getName() != null) {
                setTitle(imageModel.getName());
            }
        }

        ImageView fullImageView = (ImageView) findViewById(R.id.full_image_view);
        // Glide ties the load to this activity, so it is dropped when the screen closes.
        Glide.with(this).load(url).into(fullImageView);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

/*
 * Lists the videos of one event, read live from SOCIETY_EVENT_VIDEO where eventId equals the
 * eventId intent extra. Each database change clears and refills a shared list, shows a toast when
 * the list is empty and installs a new VideoListAdapter. Tapping a row opens ExoPlayerActivity
 * with that video's link, and onDestroy detaches the listener stored in onCreate.
 */
package com.telnovo.paanhut.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.city.CityTouchListener;
import com.telnovo.paanhut.exo.ExoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    private Activity activity;
    String eventId;
    private Query query;
    private ValueEventListener videosListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("Video List");
        activity = this;
        // Fills recyclerView through VideoListActivity_ViewBinding, so it has to run before the
        // recycler view is configured below.
        ButterKnife.bind(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Shared by the database callback and the tap handler, so a tap position always indexes
        // the list the current adapter shows.
        final List<VideoUploadModel> videos = new ArrayList<>();
        eventId = getIntent().getStringExtra("eventId");
        // orderByChild with equalTo limits the listen to video records whose eventId child
        // matches, instead of reading every video.
        query = FirebaseDatabase.getInstance().getReference().child("SOCIETY_EVENT_VIDEO").orderByChild("eventId").equalTo(eventId);
        videosListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first because the listener is called again on every change, and
                // refilling without clearing would repeat entries.
                videos.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    VideoUploadModel video = postSnapshot.getValue(VideoUploadModel.class);
                    videos.add(video);
                }
                // After the toast the adapter is still replaced, so an empty result clears any
                // rows shown earlier.
                if(videos==null||videos.size()==0){
                    Toast.makeText(getApplicationContext(), "No Video uploaded", Toast.LENGTH_LONG).show();
                }
                VideoListAdapter adapter = new VideoListAdapter(videos,activity);
                recyclerView.setAdapter(adapter);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
        recyclerView.addOnItemTouchListener(new CityTouchListener (getApplicationContext(), new CityTouchListener.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position maps to the video at the same index, and its link is passed
                // to ExoPlayerActivity.createIntent to build the player launch intent.
                VideoUploadModel videoUploadModel = videos.get(position);
                Intent intent = ExoPlayerActivity.createIntent(getApplicationContext(), videoUploadModel.getVideoLink());
                startActivity(intent);
            }
        }));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the video listener so database changes stop reaching a destroyed activity.
        query.removeEventListener(videosListener);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}

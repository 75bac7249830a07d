/*
 * Callers build the launch intent with createIntent, which keeps the extra key private to this
 * class. onCreate reads the link, attaches a MediaController to the VideoView and starts playback.
 * onPause pauses playback when the screen loses focus.
 */
package com.telnovo.paanhut.exo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telnovo.paanhut.R;

/**
 * Plays one video link full width with the platform's VideoView and its media controls.
 */
public class ExoPlayerActivity extends AppCompatActivity {

    /**
     * The key shared by createIntent and onCreate. Both must use the same key for the link to
     * arrive.
     */
    private static final String EXTRA_VIDEO_URL = "videoUrl";

    /**
     * The intent that opens this player on the given video link.
     */
    public static Intent createIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        return intent;
    }

    /**
     * A field rather than a local so that onPause can reach the same view.
     */
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exo_player_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Video");

        String videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the playback controls over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Without a link the view stays empty and nothing plays, and no message is shown.
        if (videoUrl != null) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This only pauses. Nothing here restarts playback when the screen comes back, so the user
        // resumes it from the controls.
        videoView.pause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

/*
 * Plays the stream address that DataController holds in a VideoView that fills the screen. The
 * address is read once in onCreate, and onDestroy stops playback before the activity is torn down.
 */
package com.renbevia.velderioModule.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.VideoView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;

/**
 * The current game's stream over the whole screen: it plays the address the server gave for the
 * game (DataController.getVideoUrl) until the user goes back.
 */
public class VideoStreamFullscreenActivity extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar for this window, so the video gets the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_stream_fullscreen);
        // Registered with ViewController before the video view is looked up or started.
        ViewController.getViewController().setVideoStreamFullscreenActivity(this);
        videoView = (VideoView) findViewById(R.id.fullscreen_video_view);
        String videoUrl = DataController.getInstance().getVideoUrl();
        // With a null or empty address, nothing is set or started and the view stays blank.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the player before the activity goes away. It runs before
        // super.onDestroy.
        videoView.stopPlayback();
        super.onDestroy();
    }
}

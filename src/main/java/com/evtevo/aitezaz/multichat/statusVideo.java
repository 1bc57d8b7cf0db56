/*
 * Reuses statusImage's screen and save flow but shows a video. The overridden show() reads the
 * video extras into the same path and name fields, hides the image view, and starts playback.
 */
package com.evtevo.aitezaz.multichat;

import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a status video from the "videoPath" and "videoName" extras, with statusImage's toolbar
 * and save button.
 */
public class statusVideo extends statusImage {

    @Override
    public void show() {
        path = getIntent().getStringExtra("videoPath");
        name = getIntent().getStringExtra("videoName");
        findViewById(R.id.image).setVisibility(View.GONE);
        VideoView video = findViewById(R.id.video);
        video.setVisibility(View.VISIBLE);
        // The MediaController attaches play, pause and seek controls to the VideoView.
        video.setMediaController(new MediaController(this));
        video.setVideoPath(path);
        video.start();
    }
}

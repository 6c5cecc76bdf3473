package com.renbevia.velderioModule.managers;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.renbevia.velderioModule.activities.GameActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.interfaces.IStreamingAllowedCallback;
import com.renbevia.velderioModule.interfaces.IStreamingAllowedCallback.ResultCodes;

/**
 * Plays the current game's video address, the one the server gave for it, in the header's video
 * view, and reports each attempt to its callback: not signed in, no balance, no or a broken
 * address, or OK. A new address replaces the playing one while streaming is wanted.
 */
public class VideoStreamManager {

    private final VideoView videoView;
    private final GameActivity activity;
    private final IStreamingAllowedCallback callback;
    /**
     * Whether the user wants the stream; an address that arrives later is played only then.
     */
    private boolean isStreamingWanted;
    private boolean isPlaying;

    /**
     * The layout is either the video view itself or a container that gets one filling it.
     */
    public VideoStreamManager(View videoViewLayout, GameActivity activity, boolean isStreamingWanted, IStreamingAllowedCallback callback) {
        this.activity = activity;
        this.isStreamingWanted = isStreamingWanted;
        this.callback = callback;
        // Any other layout must be a ViewGroup, or the cast below throws.
        if (videoViewLayout instanceof VideoView) {
            videoView = (VideoView) videoViewLayout;
        } else {
            videoView = new VideoView(activity);
            ((ViewGroup) videoViewLayout).addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Also clears isStreamingWanted, so a later address does not restart a broken
                // stream.
                onStopStreaming();
                VideoStreamManager.this.callback.onDeliverStreamStatus(ResultCodes.BROKEN_LINK);
                // True marks the error handled, so VideoView shows no error dialog of its own and
                // calls no completion listener.
                return true;
            }
        });
    }

    /**
     * Only a signed-in user with a balance may watch.
     */
    public void onStartStreaming() {
        isStreamingWanted = true;
        DataController dataController = DataController.getInstance();
        if (!dataController.isSignIn()) {
            // Cleared on refusal, so an address that arrives later is not played.
            isStreamingWanted = false;
            callback.onDeliverStreamStatus(ResultCodes.IS_NOT_SIGNED_IN);
        } else if (!dataController.isVideoEnabled()) {
            isStreamingWanted = false;
            callback.onDeliverStreamStatus(ResultCodes.INSUFFICIENT_BALANCE);
        } else {
            play();
        }
    }

    public void onStopStreaming() {
        isStreamingWanted = false;
        // Nothing to stop if play never started.
        if (isPlaying) {
            videoView.stopPlayback();
            isPlaying = false;
        }
    }

    public boolean isStreamingPlaying() {
        return isPlaying;
    }

    /**
     * Called from the network thread when a new address has arrived.
     */
    public void updateStreamUri() {
        // The VideoView and the flags are touched only on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isStreamingWanted) {
                    play();
                }
            }
        });
    }

    /**
     * Releases the player.
     */
    public void finalizer() {
        onStopStreaming();
    }

    private void play() {
        String videoUrl = DataController.getInstance().getVideoUrl();
        if (videoUrl == null || videoUrl.isEmpty()) {
            isStreamingWanted = false;
            // Wanted is cleared, so only a new onStartStreaming tries again.
            callback.onDeliverStreamStatus(ResultCodes.BROKEN_LINK);
            return;
        }
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
        // Set as soon as start is called; a failure arrives later through the error listener.
        isPlaying = true;
        // OK means playback was started, not that video is showing.
        callback.onDeliverStreamStatus(ResultCodes.OK);
    }
}

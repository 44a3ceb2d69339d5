/*
 * Plays one recorded video in a VideoView built in code, with the path and loop flag carried in
 * the fragment arguments. A host activity that implements PlayerCallback is captured on attach and
 * told of each change, from the prepared and completion listeners and from start, pause, resume
 * and restart. The MediaPlayer is known only once the prepared listener has run, so sound and
 * duration depend on it, and it is dropped when the view is destroyed. save hands the original
 * path and the callback to VideoExporter.
 */
package com.norsato.mtmvcore;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The recorded video's player on the AR video confirm screen (playback, pause, restart, sound on
 * or off) and its export to the saved path. The host activity hears it through
 * {@link PlayerCallback} and {@link VideoExporter.Callback}.
 */
public class MTMVCoreFragment extends Fragment {

    public static final String TAG = "MTMVCoreFragment";

    private static final String ARG_PATH = "path";
    private static final String ARG_WIDTH = "width";
    private static final String ARG_HEIGHT = "height";
    private static final String ARG_LOOP = "loop";

    /** Player states passed to {@link PlayerCallback#onStateChanged(int)}. */
    public static final int STATE_PREPARED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    public interface PlayerCallback extends VideoExporter.Callback {
        void onPlayerPrepared();

        void onPlayerReady();

        void onRecordStart();

        boolean shouldInterceptBack();

        boolean isSharePageShowing();

        void onPlayerExit();

        void onPlayerResume();

        void onPlayerRestart();

        void pausePlayer();

        void onPlayerPause();

        void onPlayerStopped();

        void onStateChanged(int state);

        void onPositionChanged(long position, long duration);

        void onFilterChanged();

        void onFinishRequested();

        void onVideoStart();

        void onVideoPause();
    }

    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private PlayerCallback callback;
    private boolean completed;
    private boolean soundOn = true;

    /** extras: further arguments of the caller, kept with the fragment's own. */
    public static MTMVCoreFragment newInstance(String path, int width, int height, boolean loop, Bundle extras) {
        // The caller's bundle is copied, not changed; the fragment's own keys go in afterwards, so
        // they override same-named keys in extras.
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putString(ARG_PATH, path);
        args.putInt(ARG_WIDTH, width);
        args.putInt(ARG_HEIGHT, height);
        args.putBoolean(ARG_LOOP, loop);
        MTMVCoreFragment fragment = new MTMVCoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement PlayerCallback leaves callback null, and every
        // notification below checks for that.
        if (context instanceof PlayerCallback) {
            callback = (PlayerCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        videoView = new VideoView(inflater.getContext());
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // With no arguments an empty bundle is used: no path means nothing is played, and loop
        // reads as false.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        boolean loop = args.getBoolean(ARG_LOOP);
        // The MediaPlayer exists only from here on, so a sound choice made earlier through
        // setSoundEnabled is applied now, because applySound did nothing while it was null.
        videoView.setOnPreparedListener(player -> {
            mediaPlayer = player;
            player.setLooping(loop);
            applySound();
            if (callback != null) {
                callback.onStateChanged(STATE_PREPARED);
                callback.onPlayerPrepared();
                callback.onPlayerReady();
            }
        });
        // Marking completed keeps onResume from restarting a finished video; the duration is
        // passed as both position and duration, so a progress bar ends full.
        videoView.setOnCompletionListener(player -> {
            completed = true;
            if (callback != null) {
                callback.onStateChanged(STATE_COMPLETED);
                callback.onPositionChanged(getDuration(), getDuration());
                callback.onPlayerStopped();
            }
        });
        String path = args.getString(ARG_PATH);
        if (path != null) {
            videoView.setVideoPath(path);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when the player is prepared, no share page is showing and the
        // video has not finished.
        if (callback != null && !callback.isSharePageShowing() && mediaPlayer != null && !completed) {
            resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // Clearing mediaPlayer stops getDuration and applySound from using the released player; a
        // new view must prepare again.
        mediaPlayer = null;
        if (callback != null) {
            callback.onPlayerExit();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, the fragment reports nothing to its former host.
        callback = null;
    }

    public void start() {
        if (videoView == null) {
            return;
        }
        // Unlike resume, start clears completed, so a finished video can be played again and later
        // resumes are allowed.
        completed = false;
        videoView.start();
        if (callback != null) {
            callback.onStateChanged(STATE_PLAYING);
            callback.onVideoStart();
        }
    }

    public void pause() {
        // Pausing when nothing is playing does nothing and reports nothing.
        if (videoView == null || !videoView.isPlaying()) {
            return;
        }
        videoView.pause();
        if (callback != null) {
            callback.onStateChanged(STATE_PAUSED);
            callback.onPlayerPause();
            callback.onVideoPause();
        }
    }

    public void resume() {
        if (videoView == null) {
            return;
        }
        videoView.start();
        if (callback != null) {
            callback.onStateChanged(STATE_PLAYING);
            callback.onPlayerResume();
        }
    }

    /** From the beginning again. */
    public void restart() {
        if (videoView == null) {
            return;
        }
        completed = false;
        // The seek comes before start, so playback begins at 0 ms rather than where it stopped.
        videoView.seekTo(0);
        videoView.start();
        if (callback != null) {
            callback.onStateChanged(STATE_PLAYING);
            callback.onPlayerRestart();
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    /** In milliseconds; 0 before the video is prepared. */
    public long getDuration() {
        // Readiness is judged by mediaPlayer being set, so before the prepared listener runs, or
        // after onDestroyView, this returns 0.
        return mediaPlayer == null || videoView == null ? 0 : videoView.getDuration();
    }

    public void setSoundEnabled(boolean on) {
        soundOn = on;
        applySound();
    }

    private void applySound() {
        if (mediaPlayer != null) {
            // The same gain goes to left and right, 1 for full sound and 0 for mute; playback
            // itself goes on either way.
            float volume = soundOn ? 1f : 0f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Writes the video (without its sound when the sound is off) to this path; the host hears the end. */
    public void save(String targetPath) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The export reads the recorded file at the original path, not the player's state; soundOn
        // decides whether sound is kept, and the callback, which is null once detached, is how the
        // host can hear the end.
        new VideoExporter(args.getString(ARG_PATH), callback).export(targetPath, soundOn);
    }
}

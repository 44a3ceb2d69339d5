/*
 * Starts the help video in the given VideoPlayView from the URL string; nothing happens when the
 * fragment has no activity, the view is null or the URL is empty.
 */
package com.norsato.beautymain.fragment;

import android.net.Uri;
import android.text.TextUtils;
import com.norsato.widget.VideoPlayView;

/**
 * Plays the tool's help video in the help view; its cover goes once it plays.
 */
final class WrinkleHelpVideoRunnable implements Runnable {
    private final RemoveWrinkleFragment fragment;
    private final VideoPlayView playView;
    private final String gifUrl;

    WrinkleHelpVideoRunnable(RemoveWrinkleFragment fragment, VideoPlayView playView, String gifUrl) {
        this.fragment = fragment;
        this.playView = playView;
        this.gifUrl = gifUrl;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || playView == null || TextUtils.isEmpty(gifUrl)) {
            return;
        }
        playView.setVideoURI(Uri.parse(gifUrl));
        // Looping is turned on and showHelpGif is called only once the player is prepared, so the
        // cover stays up until the video can actually play.
        playView.setOnPreparedListener(player -> {
            player.setLooping(true);
            fragment.showHelpGif(playView);
        });
        playView.start();
    }
}

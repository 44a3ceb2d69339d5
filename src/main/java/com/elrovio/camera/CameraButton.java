package com.elrovio.camera;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.norsato.statistics.SelfieAnalytics;

/**
 * The shutter. A click takes a picture; in a mode that records (video 2, or any mode once
 * video is supported) a long press starts a recording that ends when the finger is lifted.
 * Capture modes: photo 0, anime 1, video 2, movie 3.
 */
public class CameraButton extends AppCompatImageView {

    public interface ShutterListener {
        boolean canStartRecord();

        void onTakePicture(@SelfieAnalytics.CaptureEntrance int entrance);

        void onLongPress();

        /** False when the recording could not be stopped now. */
        boolean onStopRecording(boolean byUser, boolean recordFinished);

        boolean isClickEnabled();
    }

    private ShutterListener listener;
    private int captureMode;
    private boolean supportVideo = true;
    private boolean recording;
    private int segments;

    public CameraButton(Context context) {
        this(context, null);
    }

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> takePicture(SelfieAnalytics.CaptureEntrance.SHUTTER));
        setOnLongClickListener(v -> startRecord());
    }

    public void setCallback(ShutterListener listener) {
        this.listener = listener;
    }

    public void setSupportVideo(boolean supportVideo) {
        this.supportVideo = supportVideo;
    }

    /** Shows the button of a capture mode; the first argument is the mode it leaves. */
    public void switchMode(int fromMode, int mode) {
        if (recording) {
            return;
        }
        captureMode = mode;
        setSelected(mode == 2);
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public boolean isVideoMode() {
        return captureMode == 2;
    }

    public boolean isRecording() {
        return recording;
    }

    /** A recording is under way: the screen waits for it. */
    public boolean isProcessing() {
        return recording;
    }

    /** Recorded pieces that a finished video has not taken yet. */
    public boolean hasSegments() {
        return segments > 0;
    }

    /** Back to rest after a capture that did not go through. */
    public void resetState() {
        recording = false;
        segments = 0;
        setPressed(false);
    }

    private void takePicture(int entrance) {
        if (listener == null || recording || !listener.isClickEnabled()) {
            return;
        }
        listener.onTakePicture(entrance);
    }

    private boolean startRecord() {
        if (listener == null || recording || !supportVideo || !listener.isClickEnabled() || !listener.canStartRecord()) {
            return false;
        }
        recording = true;
        listener.onLongPress();
        return true;
    }

    private void stopRecord(boolean byUser) {
        if (!recording || listener == null) {
            return;
        }
        recording = false;
        segments++;
        if (listener.onStopRecording(byUser, true)) {
            segments = 0;
        }
    }

    /** Touches on the area around the button: a lift ends a recording, else it is a click. */
    public void dispatchShutterTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (recording) {
                stopRecord(true);
            } else {
                takePicture(SelfieAnalytics.CaptureEntrance.SHUTTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recording && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            stopRecord(true);
            setPressed(false);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** A tap on the preview takes a picture when tap capture is on. */
    public void onTapEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            takePicture(SelfieAnalytics.CaptureEntrance.TOUCH);
        }
    }

    /** A volume key takes a picture when it goes up. */
    public void onKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            takePicture(SelfieAnalytics.CaptureEntrance.VOLUME_KEY);
        }
    }

    /** The hardware camera key, as a volume key. */
    public void dispatchCameraKey(KeyEvent event) {
        onKeyEvent(event);
    }
}

/*
 * Copies a recorded video to a target path on a background task, then reports success or failure
 * to a callback on the main thread. With sound on, export does a plain byte copy. With sound off,
 * it remuxes only the video track, and falls back to the byte copy when the source has no audio at
 * all. The export succeeds only if no IOException or RuntimeException escapes and the target ends
 * up with a nonzero length.
 */
package com.norsato.mtmvcore;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import com.norsato.util.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Writes the recorded video to the saved path off the main thread: as it is, or without its sound
 * track when the sound is off. The callback hears the end on the main thread.
 */
public class VideoExporter {

    public interface Callback {
        void onSaveSuccess();

        void onSaveFailed();
    }

    private final String sourcePath;
    private final Callback callback;

    public VideoExporter(String sourcePath, Callback callback) {
        this.sourcePath = sourcePath;
        this.callback = callback;
    }

    public void export(String targetPath, boolean withSound) {
        TaskExecutor.execute(() -> {
            boolean done;
            try {
                File target = new File(targetPath);
                // Missing parent folders are made first. The result of mkdirs is not checked, so a
                // folder that can't be made surfaces as an exception when the target is opened,
                // and that counts as failure.
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                if (withSound) {
                    copy(new File(sourcePath), target);
                } else {
                    copyWithoutSound(sourcePath, targetPath);
                }
                // A zero-length or missing target counts as failure even when no exception was
                // thrown.
                done = target.length() > 0;
            } catch (IOException | RuntimeException e) {
                done = false;
            }
            // The result is copied into an effectively final local so the main-thread lambda can
            // capture it.
            boolean success = done;
            new Handler(Looper.getMainLooper()).post(() -> {
                // With no callback, the result is dropped after the work is already done.
                if (callback == null) {
                    return;
                }
                if (success) {
                    callback.onSaveSuccess();
                } else {
                    callback.onSaveFailed();
                }
            });
        });
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            // Reads go in 64 KiB chunks, and read returns -1 at end of file. The
            // try-with-resources closes both streams even when a write throws.
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Only the video track goes into the new file; a video without sound is copied as it is. */
    private static void copyWithoutSound(String from, String to) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(from);
            int videoTrack = -1;
            boolean sound = false;
            // Every track is scanned: the first video track wins, and any audio track marks the
            // file as having sound.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/") && videoTrack < 0) {
                    videoTrack = i;
                }
                sound |= mime != null && mime.startsWith("audio/");
            }
            // No audio means there is nothing to strip, so a plain byte copy is used instead of
            // remuxing.
            if (!sound) {
                copy(new File(from), new File(to));
                return;
            }
            // Audio with no video leaves nothing to write, so the export fails through the
            // IOException.
            if (videoTrack < 0) {
                throw new IOException("no video track in " + from);
            }
            extractor.selectTrack(videoTrack);
            muxer = new MediaMuxer(to, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int track = muxer.addTrack(extractor.getTrackFormat(videoTrack));
            muxer.start();
            // One 1 MiB buffer is reused for every sample. readSampleData returns a negative size
            // once the selected track is exhausted, which ends the loop.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(track, buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            // This runs on both the success and the exception paths. The muxer exists only once
            // the track checks have passed.
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}

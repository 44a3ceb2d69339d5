/*
 * Samples the recorded video every 100 ms on the task's thread, scales each sample to the
 * requested size and keeps all of them in a list. It then encodes them with its own GIF writer and
 * passes the path to MediaStoreUtils.notifyMediaScanner. The writer emits one global 256-colour
 * table, and then for each frame a control block, a descriptor and LZW data made only of literal
 * codes, packed by ByteBlockWriter. The result is posted to the main thread, which clears the busy
 * flag and restores the GIF button.
 */
package com.elrovio.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.PathUtils;
import com.meitu.library.util.res.ResourceUtils;
import com.norsato.util.MediaStoreUtils;
import com.norsato.util.task.BaseTask;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the recorded video into an animated GIF of the given size (10 frames a second) next to the
 * saved pictures; the GIF button comes back when it is done, with a tip saying how it went.
 */
class Video2GifTask extends BaseTask {
    /**
     * Serves as the sampling step and, divided by 10, as the GIF delay in hundredths of a second,
     * so the GIF plays at the video's speed.
     */
    private static final int FRAME_DELAY_MS = 100;

    private final ArVideoConfirmActivity activity;
    private final int width;
    private final int height;

    Video2GifTask(ArVideoConfirmActivity activity, String name, int width, int height) {
        super(name);
        this.activity = activity;
        this.width = width;
        this.height = height;
        // Set on the thread that builds the task, and cleared only in the main-thread post at the
        // end of run.
        activity.isGifBusy = true;
    }

    @Override
    public void run() {
        // Strips the last extension without crossing a slash, so "dir/v.mp4" becomes "dir/v.gif".
        String gifPath = PathUtils.newVideoPath().replaceAll("\\.[^./]*$", "") + ".gif";
        boolean done = false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity.videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration gives 0, so the loop below never runs and the task reports
            // failure.
            long durationMs = duration == null ? 0 : Long.parseLong(duration);
            List<Bitmap> frames = new ArrayList<>();
            for (long t = 0; t < durationMs; t += FRAME_DELAY_MS) {
                // getFrameAtTime takes microseconds; a 2350 ms video is sampled at 0, 100, ...
                // 2300 ms, which gives 24 frames.
                Bitmap frame = retriever.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame != null) {
                    frames.add(Bitmap.createScaledBitmap(frame, width, height, true));
                }
            }
            if (!frames.isEmpty()) {
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(gifPath))) {
                    writeGif(out, frames);
                }
                MediaStoreUtils.notifyMediaScanner(gifPath, activity.getApplicationContext());
                done = true;
            }
        } catch (IOException | RuntimeException e) {
            done = false;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        boolean success = done;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Cleared before the finishing check, so a closing screen still ends up not busy.
            activity.isGifBusy = false;
            if (activity.isFinishing()) {
                return;
            }
            activity.loadingBar.setVisibility(View.GONE);
            activity.gifButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            activity.gifButton.setText(ResourceUtils.getString(R.string.gif));
            if (!activity.isTipShowing) {
                activity.showTip(success ? R.string.gif_saved : R.string.save_share_save_fail);
            }
        });
    }

    /** GIF89a, looping, each pixel in a 3-3-2 colour table, LZW kept at 9-bit codes by a clear code every 254 pixels. */
    private static void writeGif(OutputStream out, List<Bitmap> frames) throws IOException {
        // Every frame was scaled to the same size in run, so the first frame's size holds for all
        // of them and for the shared pixel buffer below.
        int w = frames.get(0).getWidth();
        int h = frames.get(0).getHeight();
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, w);
        writeShort(out, h);
        // The packed field 0xF7 announces a global colour table of 2^(7+1) = 256 entries; the
        // background index and the aspect ratio are 0.
        out.write(new byte[]{(byte) 0xF7, 0, 0});
        for (int i = 0; i < 256; i++) {
            // Index bits are RRRGGGBB; for example, index 241 gives red 7*255/7 = 255, green
            // 4*255/7 = 145 and blue 1*255/3 = 85.
            out.write(((i >> 5) & 7) * 255 / 7);
            out.write(((i >> 2) & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
        out.write(new byte[]{0x21, (byte) 0xFF, 11});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        // A 3-byte sub-block holding id 1 and loop count 0, which means loop forever, followed by
        // the terminator.
        out.write(new byte[]{3, 1, 0, 0, 0});
        int[] pixels = new int[w * h];
        for (Bitmap frame : frames) {
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(out, FRAME_DELAY_MS / 10);
            out.write(new byte[]{0, 0, 0x2C});
            writeShort(out, 0);
            writeShort(out, 0);
            writeShort(out, w);
            writeShort(out, h);
            out.write(0);
            frame.getPixels(pixels, 0, w, 0, 0, w, h);
            writeImageData(out, pixels);
        }
        out.write(0x3B);
    }

    private static void writeImageData(OutputStream out, int[] pixels) throws IOException {
        final int clear = 256;
        final int end = 257;
        // A minimum code size of 8 makes the clear code 256, the end code 257 and the first code
        // width 9 bits.
        out.write(8);
        ByteBlockWriter blocks = new ByteBlockWriter(out);
        blocks.writeCode(clear);
        for (int i = 0; i < pixels.length; i++) {
            // After a clear, 254 literals add 253 entries, so the decoder's table tops out at 511,
            // just below the 512 that would widen codes to 10 bits.
            if (i > 0 && i % 254 == 0) {
                blocks.writeCode(clear);
            }
            int c = pixels[i];
            // Takes the top 3 red, top 3 green and top 2 blue bits and drops alpha: 0xFF8040
            // becomes 224 | 16 | 1 = 241.
            int index = (((c >> 16) & 0xFF) >> 5 << 5) | (((c >> 8) & 0xFF) >> 5 << 2) | ((c & 0xFF) >> 6);
            blocks.writeCode(index);
        }
        blocks.writeCode(end);
        blocks.finish();
        out.write(0);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        // Little endian, as GIF requires: 300 is written as 0x2C, 0x01.
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** 9-bit codes packed low bit first into sub-blocks of at most 255 bytes. */
    private static class ByteBlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int size;
        private int bits;
        private int bitCount;

        ByteBlockWriter(OutputStream out) {
            this.out = out;
        }

        void writeCode(int code) throws IOException {
            // Fewer than 8 bits remain after each call, so adding a 9-bit code never overflows the
            // int.
            bits |= code << bitCount;
            bitCount += 9;
            while (bitCount >= 8) {
                writeByte(bits & 0xFF);
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        private void writeByte(int b) throws IOException {
            block[size++] = (byte) b;
            // A sub-block's length is a single byte, so 255 is its limit.
            if (size == 255) {
                flushBlock();
            }
        }

        void finish() throws IOException {
            // The last partial byte is written with zero bits above the code.
            if (bitCount > 0) {
                writeByte(bits & 0xFF);
                bits = 0;
                bitCount = 0;
            }
            flushBlock();
        }

        private void flushBlock() throws IOException {
            // An empty block is skipped, since a zero length would read as the terminator.
            if (size > 0) {
                out.write(size);
                out.write(block, 0, size);
                size = 0;
            }
        }
    }
}

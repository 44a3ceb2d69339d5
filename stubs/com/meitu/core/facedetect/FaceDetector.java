/*
 * Samples every step-th pixel of every step-th row, step being the least whole number that brings
 * the longer side to 640 or less, turns the samples grey, equalizes them and seeks faces at least
 * a tenth of the shorter side (24 pixels minimum) with a cascade loaded on first use.
 */
package com.meitu.core.facedetect;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.meitu.core.types.FaceData;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_core.Mat;
import org.bytedeco.opencv.opencv_core.Rect;
import org.bytedeco.opencv.opencv_core.RectVector;
import org.bytedeco.opencv.opencv_core.Size;
import org.bytedeco.opencv.opencv_objdetect.CascadeClassifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.bytedeco.opencv.global.opencv_core.CV_8UC1;
import static org.bytedeco.opencv.global.opencv_imgproc.equalizeHist;

/**
 * Stand-in for Meitu's face detection (proprietary, not available): hands on to OpenCV's frontal
 * face cascade, which ships in OpenCV's jar. The picture is looked at in grey, at most
 * MAX_SIDE pixels a side; each face found comes back as its box in shares of the picture.
 */
public final class FaceDetector {
    private static final int MAX_SIDE = 640;
    private static CascadeClassifier classifier;

    private FaceDetector() {
    }

    public static synchronized FaceData detect(Bitmap picture) {
        List<RectF> faces = new ArrayList<>();
        if (picture == null || picture.isRecycled()) {
            return new FaceData(faces);
        }
        int step = (Math.max(picture.getWidth(), picture.getHeight()) + MAX_SIDE - 1) / MAX_SIDE;
        int width = picture.getWidth() / step;
        int height = picture.getHeight() / step;
        int[] row = new int[picture.getWidth()];
        byte[] grey = new byte[width * height];
        for (int y = 0; y < height; y++) {
            picture.getPixels(row, 0, row.length, 0, y * step, row.length, 1);
            for (int x = 0; x < width; x++) {
                int pixel = row[x * step];
                grey[y * width + x] = (byte) ((((pixel >> 16) & 0xff) * 77 + ((pixel >> 8) & 0xff) * 150 + (pixel & 0xff) * 29) >> 8);
            }
        }
        try (BytePointer pixels = new BytePointer(grey); Mat image = new Mat(height, width, CV_8UC1, pixels);
             RectVector found = new RectVector()) {
            equalizeHist(image, image);
            int smallest = Math.max(24, Math.min(width, height) / 10);
            classifier().detectMultiScale(image, found, 1.1, 5, 0, new Size(smallest, smallest), new Size());
            for (long i = 0; i < found.size(); i++) {
                Rect face = found.get(i);
                faces.add(new RectF(face.x() / (float) width, face.y() / (float) height,
                        (face.x() + face.width()) / (float) width, (face.y() + face.height()) / (float) height));
            }
        }
        return new FaceData(faces);
    }

    private static CascadeClassifier classifier() {
        if (classifier == null) {
            String cascade = "/org/bytedeco/opencv/" + Loader.getPlatform() + "/share/opencv4/haarcascades/haarcascade_frontalface_default.xml";
            try {
                classifier = new CascadeClassifier(Loader.cacheResource(CascadeClassifier.class, cascade).getAbsolutePath());
            } catch (IOException e) {
                throw new IllegalStateException("no face cascade " + cascade, e);
            }
        }
        return classifier;
    }
}

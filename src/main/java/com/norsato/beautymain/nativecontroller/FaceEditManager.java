package com.norsato.beautymain.nativecontroller;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.meitu.core.facedetect.FaceDetector;
import com.meitu.core.types.FaceData;
import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.elrovio.camera.beauty.BeautyImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's image: the opened picture, its faces and the undo/redo stack of edit steps. One
 * instance lives while the editor is open; destroyInstance ends it.
 */
public class FaceEditManager {
    private static FaceEditManager instance;

    private final ImageStack imageStack = new ImageStack();
    private FaceData faceData;
    private FaceHotAreaView hotAreaView;
    private float[] projectMatrix;
    private float[] initialProjectMatrix;
    private int selectedFaceIndex = -1;
    private float[] selectedPoint;
    private boolean clickAdjustUsed;
    private boolean restPositionEnabled;
    private boolean needResetRestPosition;
    private int restState;
    private volatile boolean processing;
    private ResultListener resultListener;

    public interface ResultListener {
        void onResult(boolean success);
    }

    public static synchronized FaceEditManager getInstance() {
        if (instance == null) {
            instance = new FaceEditManager();
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    /**
     * Adds a step. The first image pushed is the opened picture. With copy set the stack keeps its
     * own copy, so the caller may go on drawing into its bitmap.
     */
    public boolean pushImage(NativeBitmap image, boolean copy, ImageStackModel model) {
        boolean success = image != null && !image.isRecycled();
        if (success) {
            processing = true;
            imageStack.push(copy ? NativeBitmap.createBitmap(image.getImage()) : image, model);
            processing = false;
        }
        if (resultListener != null) {
            resultListener.onResult(success);
        }
        return success;
    }

    public boolean addImageStack(NativeBitmap image, boolean copy, ImageStackModel model) {
        return pushImage(image, copy, model);
    }

    public NativeBitmap undo() {
        return canUndo() ? imageStack.move(-1) : getCurrentBitmap();
    }

    public NativeBitmap redo() {
        return canRedo() ? imageStack.move(1) : getCurrentBitmap();
    }

    public boolean canUndo() {
        return imageStack.canUndo();
    }

    public boolean canRedo() {
        return imageStack.canRedo();
    }

    /** Some step was made (it may have been undone since). */
    public boolean isEdited() {
        return imageStack.size() > 1;
    }

    /** The picture shown is the opened one. */
    public boolean isUnchanged() {
        return imageStack.index() <= 0;
    }

    public ImageStack getImageStack() {
        return imageStack;
    }

    public List<ImageStackModel> getStackModels() {
        return imageStack.getAnalyticsStepQueue();
    }

    public NativeBitmap getCurrentBitmap() {
        return imageStack.current();
    }

    public NativeBitmap getCurrentImage() {
        return getCurrentBitmap();
    }

    public Bitmap getEffectBitmap() {
        NativeBitmap current = getCurrentBitmap();
        return current == null ? null : current.getImage();
    }

    public Bitmap getSourceBitmap() {
        NativeBitmap original = imageStack.original();
        return original == null ? null : original.getImage();
    }

    public BeautyImage getBeautyImage() {
        return BeautyImage.of(getEffectBitmap());
    }

    /** The name of the step shown, or null on the opened picture. */
    public String getEffectName() {
        List<ImageStackModel> steps = getStackModels();
        return steps.isEmpty() ? null : steps.get(steps.size() - 1).getItemName();
    }

    public boolean isReady() {
        Bitmap source = getSourceBitmap();
        return source != null && !source.isRecycled();
    }

    public boolean isProcessing() {
        return processing;
    }

    /** Finds the faces of the opened picture; the face tools and checks answer from them. */
    public void detectFaces() {
        faceData = FaceDetector.detect(getSourceBitmap());
    }

    public FaceData getFaceData() {
        return faceData;
    }

    /**
     * The detected faces' frames in a view of the given size (the picture fitted and centred in
     * it); the face detection gives each frame as a share of the picture (0-1).
     */
    public ArrayList<RectF> getFaceRects(int width, int height) {
        ArrayList<RectF> rects = new ArrayList<>();
        Bitmap picture = getEffectBitmap();
        if (faceData == null || picture == null || width <= 0 || height <= 0) {
            return rects;
        }
        float scale = Math.min(width / (float) picture.getWidth(), height / (float) picture.getHeight());
        float left = (width - picture.getWidth() * scale) / 2f;
        float top = (height - picture.getHeight() * scale) / 2f;
        for (int i = 0; i < faceData.getFaceCount(); i++) {
            RectF face = faceData.getFaceRect(i);
            rects.add(new RectF(left + face.left * picture.getWidth() * scale, top + face.top * picture.getHeight() * scale,
                    left + face.right * picture.getWidth() * scale, top + face.bottom * picture.getHeight() * scale));
        }
        return rects;
    }

    public FaceData getFaceDetectResult() {
        return getFaceData();
    }

    public boolean hasFace() {
        return faceData != null && faceData.getFaceCount() > 0;
    }

    public boolean isFaceDetected() {
        return hasFace();
    }

    public boolean isFaceReady() {
        return isReady() && hasFace();
    }

    public boolean isMultiFace() {
        return faceData != null && faceData.getFaceCount() > 1;
    }

    public FaceHotAreaView getHotAreaView() {
        return hotAreaView;
    }

    /** The editor's face-area view registers itself when it is shown. */
    public void setHotAreaView(FaceHotAreaView hotAreaView) {
        this.hotAreaView = hotAreaView;
    }

    public FaceHotAreaView getMatrixView() {
        return getHotAreaView();
    }

    public FaceHotAreaView getPortraitView() {
        return getHotAreaView();
    }

    public FaceHotAreaView getPreviewView() {
        return getHotAreaView();
    }

    public float[] getProjectMatrix() {
        return projectMatrix;
    }

    public float[] getAdjustedProjectMatrix() {
        return getProjectMatrix();
    }

    public float[] getCorrectedProjectMatrix() {
        return getProjectMatrix();
    }

    public float[] getAlternateProjectMatrix() {
        return getProjectMatrix();
    }

    /** The matrix of the picture as first shown, before any zoom. */
    public float[] getInitialProjectMatrix() {
        return initialProjectMatrix;
    }

    public void setProjectMatrix(float[] projectMatrix) {
        if (initialProjectMatrix == null && projectMatrix != null) {
            initialProjectMatrix = projectMatrix.clone();
        }
        this.projectMatrix = projectMatrix;
    }

    /** A face area was tapped: the module opened for it works on that face. */
    public void setSelectedFaceIndex(int selectedFaceIndex) {
        this.selectedFaceIndex = selectedFaceIndex;
        clickAdjustUsed = true;
    }

    public void setSelectedPoint(float[] selectedPoint) {
        this.selectedPoint = selectedPoint;
    }

    public boolean isClickAdjustUsed() {
        return clickAdjustUsed;
    }

    /** The module shown was opened from a face-area tap. */
    public boolean isFaceEditMode() {
        return selectedPoint != null && selectedFaceIndex >= 0;
    }

    public boolean isFromDeepLink() {
        return isFaceEditMode();
    }

    /** The module's statistics are kept for an editor opened from a link. */
    public boolean isReportEnabled() {
        return isFromDeepLink();
    }

    public boolean isDeepLinkOperation() {
        return isFaceEditMode();
    }

    public boolean isRestPositionEnabled() {
        return restPositionEnabled;
    }

    public void setRestPositionEnabled(boolean restPositionEnabled) {
        this.restPositionEnabled = restPositionEnabled;
    }

    public void setNeedResetRestPosition(boolean needResetRestPosition) {
        this.needResetRestPosition = needResetRestPosition;
    }

    public void setRestState(int restState) {
        this.restState = restState;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void release() {
        imageStack.clear();
        faceData = null;
        hotAreaView = null;
        resultListener = null;
    }
}

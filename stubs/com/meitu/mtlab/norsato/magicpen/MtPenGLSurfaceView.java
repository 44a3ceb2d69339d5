package com.meitu.mtlab.norsato.magicpen;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayDeque;

import com.meitu.core.types.NativeBitmap;

/**
 * Stand-in for Meitu's magic-pen GL drawing view (proprietary, not available; its engine is native): it
 * shows nothing and paints nothing, but keeps each touch stroke (down to up) as a step, so modified, undo
 * and redo follow the strokes, and tells its listeners when a stroke starts and ends; the image comes back as it went in. It reports the surface ready once attached, and a material loaded at once.
 * The obfuscated members are the older screen's names: a() = modified, b() = release, c() = can redo,
 * d() = can undo, a(c_2) = save, b(r, g, b, a) = pen colour, a/b(path, ...) = colour / pen material.
 */
public class MtPenGLSurfaceView extends GLSurfaceView {

    /** Receives the saved image. */
    public interface c_2 {
        void a(NativeBitmap bitmap);
    }

    /** Pen events: c = the pen switched itself on, a = auto scale, b = a scale request. */
    public interface e_2 {
        void c();

        void a(float scale);

        boolean b(float scale);
    }

    public interface OnMaterialLoadListener {
        void onMaterialLoaded();
    }

    public interface OnScrawlStartListener {
        void onScrawlStart();
    }

    private NativeBitmap image;
    private b_2 listener;
    private OnScrawlStartListener scrawlStartListener;
    private MtPenCallback penCallback;
    private final ArrayDeque<Object> strokes = new ArrayDeque<>();
    private final ArrayDeque<Object> undone = new ArrayDeque<>();

    public MtPenGLSurfaceView(Context context) {
        super(context);
    }

    public MtPenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            post(() -> {
                if (listener != null) {
                    listener.a();
                }
            });
        }
    }

    public void setCallback(b_2 listener) {
        this.listener = listener;
    }

    public void setCallback(MtPenCallback callback) {
        penCallback = callback;
    }

    public void setImage(NativeBitmap image) {
        this.image = image;
    }

    public void setPenSize(float size) {
    }

    public void setMtPenSize(float size) {
    }

    public void setShowDrawPoint(boolean show) {
    }

    public void setCurrentEraserParticleSize(float size) {
    }

    public void setCurrentEraserParticleSizePosition(int position) {
    }

    public void setFinishSetPen(boolean finished) {
    }

    public void setShowOriginal(boolean show) {
    }

    public void setOnScrawlStartListener(OnScrawlStartListener listener) {
        scrawlStartListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (scrawlStartListener != null) {
                scrawlStartListener.onScrawlStart();
            }
            if (listener != null) {
                listener.Z();
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            strokes.push(new Object());
            undone.clear();
            if (penCallback != null) {
                penCallback.onScrawlEnd();
            }
            if (listener != null) {
                listener.U();
            }
        }
        return true;
    }

    public void setMaterial(String materialPath, String configPath, boolean builtIn, int penMode, float penScale,
                            OnMaterialLoadListener listener) {
        if (listener != null) {
            listener.onMaterialLoaded();
        }
    }

    public void a(String materialPath, boolean builtIn, String configPath, e_2 callback) {
    }

    public void b(String materialPath, boolean builtIn, String configPath, e_2 callback) {
    }

    public void b(int red, int green, int blue, int alpha) {
    }

    public boolean isModified() {
        return !strokes.isEmpty();
    }

    public boolean a() {
        return isModified();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    public boolean c() {
        return canRedo();
    }

    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public boolean d() {
        return canUndo();
    }

    public void redo(Runnable done) {
        strokes.push(undone.pop());
        done.run();
    }

    public void undo(Runnable done) {
        undone.push(strokes.pop());
        done.run();
    }

    public void saveBitmap(c_2 callback) {
        callback.a(image == null ? null : NativeBitmap.createBitmap(image.getImage()));
    }

    public void a(c_2 callback) {
        saveBitmap(callback);
    }

    public void release() {
        listener = null;
    }

    public void b() {
        release();
    }
}

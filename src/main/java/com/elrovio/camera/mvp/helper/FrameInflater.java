package com.elrovio.camera.mvp.helper;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewStubProxy;

/**
 * Show and hide helpers for the camera's views and view stubs; a stub is inflated on its first
 * showing.
 */
public class FrameInflater {

    /** The stub's view, inflated on first use. */
    public static View inflate(ViewStubProxy stub) {
        if (!stub.isInflated() && stub.getViewStub() != null) {
            stub.getViewStub().inflate();
        }
        return stub.getRoot();
    }

    public static View inflate(View view) {
        return view;
    }

    public static void show(ViewStubProxy stub) {
        showView(inflate(stub));
    }

    public static void show(View view) {
        showView(view);
    }

    /** Shown without waiting for a layout pass: the stub is inflated and shown at once. */
    public static void showNow(ViewStubProxy stub) {
        show(stub);
    }

    /** A stub that was never inflated stays so. */
    public static void hide(ViewStubProxy stub) {
        if (stub.isInflated()) {
            hideView(stub.getRoot());
        }
    }

    public static void hide(View view) {
        hideView(view);
    }

    public static boolean isShowing(ViewStubProxy stub) {
        return stub.isInflated() && isVisible(stub.getRoot());
    }

    public static void dismiss(ViewStubProxy stub) {
        hide(stub);
    }

    /** Takes the stub's view out of its parent for good. */
    public static void remove(ViewStubProxy stub) {
        if (stub.isInflated()) {
            removeFrame(stub.getRoot());
        }
    }

    public static void removeFrame(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Fades the view in over 300 ms. */
    public static void showAnimated(View view) {
        if (view == null || isVisible(view)) {
            return;
        }
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300).start();
    }

    /** The shutter flash: the view blinks white over 200 ms and hides. */
    public static void flashView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.animate().alpha(0f).setDuration(200).withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}

/*
 * Tracks whether a panel is expanded and routes its taps. A first tap expands it and notifies the
 * state listener. Later taps go to the finish listener if active was set, otherwise to the close
 * listener. collapse() undoes the expansion, either at once or after a fade-out; during the fade,
 * taps and further collapses are ignored.
 */
package framework.common.process;

import android.view.View;

/**
 * The share sheet's link-share panel. A tap on the panel opens the link-share page; collapse()
 * closes it again (animated when asked). The state listener hears each change. A tap on the opened
 * page finishes it once the owner has marked it active (the link has been handed on), else closes it.
 */
public class ProcessHelper {

    public interface OnStateChangeListener {
        void onStateChanged(boolean isLinkSharePage);
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private static final long ANIMATION_DURATION = 200L;

    private final View panel;
    private final boolean animated;
    private int pageType;
    private boolean active;
    private boolean expanded;
    /**
     * True only while the collapse fade runs; onPanelClick and collapse both return early while it
     * is set.
     */
    private boolean animating;
    private OnStateChangeListener stateChangeListener;
    private OnCloseListener closeListener;
    private OnFinishListener finishListener;

    public ProcessHelper(View panel, boolean animated) {
        this.panel = panel;
        this.animated = animated;
        if (panel != null) {
            panel.setOnClickListener(v -> onPanelClick());
        }
    }

    private void onPanelClick() {
        if (animating) {
            return;
        }
        // Expanding has no animation and sends true to the state listener; the other two branches
        // leave expanded unchanged.
        if (!expanded) {
            expanded = true;
            notifyState();
        } else if (active) {
            if (finishListener != null) {
                finishListener.onFinish();
            }
        } else if (closeListener != null) {
            closeListener.onClose();
        }
    }

    private void notifyState() {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(expanded);
        }
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void collapse() {
        if (!expanded || animating) {
            return;
        }
        // Expanded is cleared before the fade starts, yet the state listener hears false only when
        // the fade ends.
        expanded = false;
        if (animated && panel != null) {
            animating = true;
            panel.animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(() -> {
                // Alpha goes back to 1 so the panel is not left transparent after fading out.
                panel.setAlpha(1f);
                animating = false;
                onCollapsed();
            }).start();
        } else {
            // Without animation or without a panel, the state listener is told at once.
            onCollapsed();
        }
    }

    private void onCollapsed() {
        notifyState();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }
}

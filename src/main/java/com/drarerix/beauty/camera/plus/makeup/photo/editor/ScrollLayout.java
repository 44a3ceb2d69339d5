/*
 * RelativeLayout that lets a single-finger downward drag pull its content down. When released past
 * 196 pixels, the content animates fully out of view; otherwise it springs back.
 * onInterceptTouchEvent decides when a vertical drag begins, onTouchEvent moves the content, and a
 * Scroller drives both animations through computeScroll. A listener receives the pull distance and
 * the end of the dismiss animation, and resetScroll brings the layout back to its starting state.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 滚动容器，支持下滑动画
 */
public class ScrollLayout extends RelativeLayout {
    private static final int INVALID_POINTER = -1;
    private static String TAG = "ScrollLayout";
    // 滚动下边界阈值，超过阈值执行动画
    private static final float snapThreshold = 196f;

    public interface ScrollListener {
        void onScrolled(int scrollY, int maxScrollY);

        void onScrollFinished();
    }

    private int touchSlop;
    private Scroller scroller;
    /**
     * True while the Scroller is animating; onTouchEvent ignores touches while it is set.
     */
    private boolean scrolling = false;
    /**
     * Set when the dismiss animation starts and cleared only by resetScroll, so touches stay
     * ignored after dismissal until reset.
     */
    private boolean settling = false;
    private ScrollListener scrollListener;

    // 下边界高度
    private int viewHeight = 0;

    private int downX = 0;
    private int downY = 0;

    // 只记录一个手指，多点手势不提供上下滑动功能
    private int activePointerId = INVALID_POINTER;
    private boolean dragging = false;
    // 能否滑动
    private boolean scrollable = true;

    public ScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.argb(0, 0, 0, 0));
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void computeScroll() {
        // Advances the animation by one frame and asks for another redraw until the Scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            scrolling = true;
        } else {
            scrolling = false;
            // 滚动结束
            if (settling && scrollListener != null) {
                scrollListener.onScrollFinished();
            }
        }
        super.computeScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        final int action = ev.getAction();
        // Once a drag has started, every later move is intercepted without being checked again.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }
        // Masking removes the pointer-index bits so multi-touch actions match these cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER) {
                    break;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                final int y = (int) ev.getY(pointerIndex);
                final int x = (int) ev.getX(pointerIndex);
                final int yDiff = Math.abs(y - downY);
                final int xDiff = Math.abs(x - downX);
                // A drag starts only when the vertical move is beyond the touch slop and larger
                // than the horizontal one; for example, with a slop of 8, dy 20 and dx 5 start a
                // drag, while dy 20 and dx 30 do not.
                if (yDiff > touchSlop) {
                    if (yDiff > xDiff) {
                        dragging = true;
                        // Resetting downY here makes onTouchEvent measure from the point where the
                        // drag was recognized, so the content does not jump by the slop.
                        downY = y;
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                //只要是点击事件都不会拦截除非在做滚动动画
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                activePointerId = INVALID_POINTER;
                break;
        }
        return dragging;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewHeight = getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Pulling down gives a negative scrollY, so -t is the positive pull distance; for
            // example, scrollY -150 reports onScrolled(150, height).
            scrollListener.onScrolled(-t, viewHeight);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return super.onTouchEvent(event);
        }
        // Touches are ignored while animating or after dismissal, but true is still returned
        // below.
        if (!scrolling && !settling) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downY = (int) event.getY();
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex == -1) {
                        break;
                    }
                    final int y = (int) event.getY(pointerIndex);
                    final int yDiff = y - downY;
                    // 不可左右滑动
                    // 无法上滑
                    if (yDiff >= 0) {
                        // Only downward movement is applied; moving the finger above the down
                        // point leaves the content where it last was.
                        scrollTo(0, -yDiff);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The offset uses the first pointer's y. For example, with a height of 1000
                    // and a release at 250 with scrollY -250, the animation runs by -750 over 800
                    // ms and ends at -1000, fully out of view. At 100 it runs by +100 back to 0
                    // over 300 ms.
                    final int offsetY = (int) event.getY() - downY;
                    if (offsetY > snapThreshold) {
                        startScrollAnimation(getScrollY(), -viewHeight - getScrollY(), 800);
                        // 开始收起动画
                        settling = true;
                    } else if (offsetY >= 0) {
                        startScrollAnimation(getScrollY(), -getScrollY(), 300);
                    } else {
                        // A release above the starting point snaps back to 0 at once, without an
                        // animation.
                        scrollTo(0, 0);
                    }
                    break;
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }


    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void startScrollAnimation(int startY, int deltaY, int duration) {
        // scrolling is set before the first frame, so touches are ignored as soon as the animation
        // starts.
        scrolling = true;
        scroller.startScroll(0, startY, 0, deltaY, duration);
        invalidate();
    }

    /**
     * 复位初始状态
     */
    public void resetScroll() {
        // The animation is stopped only while scrolling is true; after the move back to 0,
        // clearing settling lets touches work again.
        if (scrolling && scroller != null) {
            scroller.forceFinished(true);
        }
        this.scrollTo(0, 0);
        settling = false;
    }

}

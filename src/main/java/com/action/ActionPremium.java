package com.action;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.dialog.DialogPremium;

import app.common.prefs.VipUtils;

/**
 * The premium entries of the home and album screens: each one, found in the screen by its name, pulses
 * and opens the premium screen. A subscriber sees none of them; a screen without the view has none.
 */
public class ActionPremium {

    public static final int REQUEST_PREMIUM = 1100;

    public static void animBtnBannerPremiumMain(final Activity activity) {
        premiumEntry(activity, "btn_banner_premium_main", v -> DialogPremium.openPremium(activity, REQUEST_PREMIUM));
    }

    public static void animTryNowAfterBefore(final Activity activity) {
        premiumEntry(activity, "btn_try_now_after_before", v -> DialogPremium.openPremium(activity, REQUEST_PREMIUM));
    }

    public static void animTryNowTrending(final Activity activity) {
        premiumEntry(activity, "btn_try_now_trending", v -> DialogPremium.openPremium(activity, REQUEST_PREMIUM));
    }

    public static void actionBannerAlbum(final Activity activity) {
        premiumEntry(activity, "btn_banner_premium_album", v -> DialogPremium.openPremium(activity, REQUEST_PREMIUM));
    }

    /** Sweeps the home's feature strip back and forth, as the premium screen does with its own. */
    public static void animScrollViewMain(final Activity activity) {
        final View view = activity.findViewById(Find.findViewId(activity, "scr_main"));
        if (!(view instanceof HorizontalScrollView)) {
            return;
        }
        view.post(() -> {
            ValueAnimator animator = ValueAnimator.ofInt(0, view.getWidth());
            animator.addUpdateListener(a -> ((HorizontalScrollView) view).smoothScrollTo((Integer) a.getAnimatedValue(), 0));
            animator.setDuration(8000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!animator.isStarted()) {
                        animator.start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    animator.cancel();
                }
            });
        });
    }

    /** The entry found by its name pulses and takes the click; a subscriber doesn't see it. */
    static void premiumEntry(Activity activity, String name, View.OnClickListener click) {
        View view = activity.findViewById(Find.findViewId(activity, name));
        if (view == null) {
            return;
        }
        if (VipUtils.isVip()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setOnClickListener(click);
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f));
        pulse.setDuration(600);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
    }
}

package com.action;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The home screen's banner pager, found by its name: it turns to the next page every few seconds while
 * the screen is open.
 */
public class initViewPagerMain {

    private static final long PAGE_TIME = 3000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public initViewPagerMain(Activity activity) {
        this.activity = activity;
    }

    public void initViewPager() {
        View view = activity.findViewById(Find.findViewId(activity, "view_pager_main"));
        if (!(view instanceof ViewPager)) {
            return;
        }
        final ViewPager pager = (ViewPager) view;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                PagerAdapter adapter = pager.getAdapter();
                if (adapter != null && adapter.getCount() > 1) {
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
                }
                handler.postDelayed(this, PAGE_TIME);
            }
        }, PAGE_TIME);
    }
}

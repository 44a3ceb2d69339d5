/*
 * Shows the home screen's banner pager and turns it automatically. Pages are built from drawables
 * looked up by name; a missing drawable simply leaves out its page. After setting the adapter,
 * initViewPager posts a Runnable on a main-thread Handler. The Runnable advances one page every
 * three seconds, wrapping from the last page to the first. It posts itself again each time, so the
 * loop lasts until the activity is finishing or destroyed.
 */
package com.action;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's banner pager, found by its name: it shows the home's banner pictures (found by
 * their names) and turns to the next one every few seconds while the screen is open.
 */
public class initViewPagerMain {

    /**
     * Delay in milliseconds before the first page turn and between later turns.
     */
    private static final long PAGE_TIME = 3000;
    /**
     * Drawable names of the pages, in page order.
     */
    private static final String[] PICTURES = {"home_top_1", "home_top_2", "home_top_3"};

    private final Activity activity;
    /**
     * Bound to the main looper, so page turns run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public initViewPagerMain(Activity activity) {
        this.activity = activity;
    }

    public void initViewPager() {
        View view = activity.findViewById(Find.findViewId(activity, "view_pager_main"));
        // The instanceof check is also false for null, so a missing id (0) or a view of another
        // type ends here: no adapter is set and no timer is started.
        if (!(view instanceof ViewPager)) {
            return;
        }
        final ViewPager pager = (ViewPager) view;
        pager.setAdapter(new BannerAdapter(pictures()));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returning without posting again ends the loop. isDestroyed exists only from API
                // 17, hence the version check.
                if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && activity.isDestroyed())) {
                    return;
                }
                PagerAdapter adapter = pager.getAdapter();
                // With 0 or 1 pages there is nothing to turn to, but the timer still posts again.
                // Example: 3 pages, on page 2: (2 + 1) % 3 = 0, back to the first page.
                if (adapter != null && adapter.getCount() > 1) {
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
                }
                handler.postDelayed(this, PAGE_TIME);
            }
        }, PAGE_TIME);
    }

    private List<View> pictures() {
        List<View> pages = new ArrayList<>();
        for (String name : PICTURES) {
            Drawable picture = Find.getDrawbableByName(activity, name);
            if (picture != null) {
                ImageView page = new ImageView(activity);
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageDrawable(picture);
                pages.add(page);
            }
        }
        return pages;
    }

    /** One page a picture. */
    private static final class BannerAdapter extends PagerAdapter {
        private final List<View> pages;

        BannerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page views are themselves the keys that instantiateItem returns, so matching is
            // by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the stored view; destroyItem's removeView detaches it from the pager again.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

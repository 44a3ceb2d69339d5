/*
 * Two-page tips dialog: a ViewPager holds the pages and a RadioGroup acts as the page indicator.
 * onCreateView inflates both pages and onViewCreated hands them to TipsPagerAdapter, then wires
 * the listeners. Page changes check the matching radio button; the buttons are disabled, so the
 * indicator only follows the pager. The close button dismisses the dialog, and onStart fixes the
 * window at 295 × 360 dp.
 */
package com.norsato.beautymain.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.meitu.library.util.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚化提示页面
 */
public class DefocusTipsFragment extends DialogFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup tipsRadioGroup;

    private ViewPager tipsViewPager;

    private ImageView closeButton;

    private View secondTipPage;

    private View firstTipPage;

    /**
     * Radio changes are ignored, since the disabled buttons only mirror the pager.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 are mapped, matching the two pages.
        if (position == 0) {
            tipsRadioGroup.check(R.id.rbtn_beauty_defocus_tips_1);
        } else if (position == 1) {
            tipsRadioGroup.check(R.id.rbtn_beauty_defocus_tips_2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_beauty_defocus_close_tips) {
            // Allowing state loss lets the dismissal go through even after the activity has saved
            // its state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog's window theme before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Beauty_DefocusTipsWindowStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_defocus_tips,
                container, false);
        tipsRadioGroup = (RadioGroup) root.findViewById(R.id.rg_beauty_defocus_tips);
        tipsViewPager = (ViewPager) root.findViewById(R.id.vp_beauty_defocus_tips);
        // Inflated with no parent because the adapter adds each page to the pager itself.
        firstTipPage = LayoutInflater.from(getActivity())
                .inflate(R.layout.defocus_tips_popup_left, null);
        secondTipPage = LayoutInflater.from(getActivity())
                .inflate(R.layout.defocus_tips_popup_right, null);

        closeButton = (ImageView) root.findViewById(R.id.ibtn_beauty_defocus_close_tips);

        // Disabled so that taps cannot change the indicator apart from the pager.
        root.findViewById(R.id.rbtn_beauty_defocus_tips_1).setEnabled(false);
        root.findViewById(R.id.rbtn_beauty_defocus_tips_2).setEnabled(false);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Set in onStart, once the dialog exists, with dp converted to pixels.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DensityUtil.dp2px(295.0F);
        attributes.height = DensityUtil.dp2px(360.0F);
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<View> pages = new ArrayList<>();
        pages.add(firstTipPage);
        pages.add(secondTipPage);
        TipsPagerAdapter adapter = new TipsPagerAdapter(pages);
        tipsViewPager.setAdapter(adapter);
        tipsViewPager.setOnPageChangeListener(this);
        tipsRadioGroup.setOnCheckedChangeListener(this);
        closeButton.setOnClickListener(this);
        // Back cancels the dialog, but a touch outside it does not.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Adapter over a fixed list of page views; the same views are added and removed as pages come
     * and go. The view itself is the page key, compared by identity.
     */
    private static class TipsPagerAdapter extends PagerAdapter {

        private List<View> pages;

        public TipsPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            // A null list means zero pages.
            return pages != null ? pages.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}

/*
 * Unlock listener for the paid-filter dialog on the video confirm screen: an unlocked answer hides
 * the paid filter badge, a locked one leaves it.
 */
package com.elrovio.camera;

import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.template.bean.FilterGroup;

/** The paid filter icon's dialog: once the group is unlocked the icon goes. */
class PaidFilterStoreCallback implements PremiumFilterDialog.OnUnlockListener {
    private final ArVideoConfirmActivity activity;
    private final FilterGroup group;

    PaidFilterStoreCallback(ArVideoConfirmActivity activity, FilterGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onUnlock(boolean isUnlock) {
        // The view is looked up on each answer and may be absent from the layout, hence the null
        // check.
        View paidIcon = activity.findViewById(R.id.ll_paid_filter);
        if (isUnlock && paidIcon != null) {
            paidIcon.setVisibility(View.GONE);
        }
    }
}

package com.norsato.beautymain.fragment;

import com.norsato.billing.activity.PremiumOld;
import com.norsato.widget.dialog.FilterInfoDialog;

/** The premium filter's tip dialog: "confirm" opens the premium page, "cancel" only closes it. */
final class FilterDialogListener implements FilterInfoDialog.OnActionListener {
    private final BeautyFilterEffectsFragment fragment;

    FilterDialogListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        PremiumOld.start(fragment.hostActivity, "filter" + fragment.getFilterId2());
    }

    @Override
    public void onCancel() {
    }
}

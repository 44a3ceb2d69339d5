package com.elrovio.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.action.ActionPremium2;
import com.meitu.template.bean.FilterGroup;
import com.norsato.billing.activity.PremiumOld;

import app.common.prefs.VipUtils;

/**
 * Offers the premium subscription for a paid filter group. Unlock opens the premium screen; on
 * its result the listener hears whether the group is now unlocked (the user became VIP).
 * Closing the dialog without that tells it "not unlocked".
 */
public class PremiumFilterDialog extends Dialog {

    public interface SelectCallback {
        void onUnlock(boolean isUnlock);
    }

    public interface OnUnlockListener extends SelectCallback {
    }

    /** The code the screens' own premium path (Action.toPremium) uses, so either way the result reaches this dialog. */
    static final int REQUEST_PREMIUM = ActionPremium2.REQUEST_PREVIEW_STICKER;

    private final Activity activity;
    private final FilterGroup group;
    private SelectCallback callback;
    private String source = "filter";
    private boolean fromOnline;
    private boolean fromSave;
    private boolean answered;

    public PremiumFilterDialog(Activity activity, FilterGroup group) {
        super(activity);
        this.activity = activity;
        this.group = group;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(group == null ? "" : String.valueOf(group.getNumber()));
        Button unlock = new Button(activity);
        unlock.setText("Premium");
        unlock.setOnClickListener(v -> PremiumOld.startForResultWithCode(activity, REQUEST_PREMIUM, source));
        content.addView(title);
        content.addView(unlock, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setOnDismissListener(d -> answer(false));
    }

    public PremiumFilterDialog setSource(String source) {
        this.source = source;
        return this;
    }

    public PremiumFilterDialog setFromOnline(boolean fromOnline) {
        this.fromOnline = fromOnline;
        return this;
    }

    public PremiumFilterDialog setFromSave(boolean fromSave) {
        this.fromSave = fromSave;
        return this;
    }

    public PremiumFilterDialog setSelectCallback(SelectCallback callback) {
        this.callback = callback;
        return this;
    }

    public PremiumFilterDialog setOnUnlockListener(OnUnlockListener listener) {
        return setSelectCallback(listener);
    }

    private void answer(boolean unlocked) {
        if (!answered && callback != null) {
            answered = true;
            callback.onUnlock(unlocked);
        }
    }

    /** The premium screen's result: a VIP user has the group unlocked. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PREMIUM && VipUtils.isVip()) {
            answer(true);
            dismiss();
        }
    }
}

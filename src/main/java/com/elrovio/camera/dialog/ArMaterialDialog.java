package com.elrovio.camera.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.meitu.template.bean.ArMaterial;
import com.norsato.billing.activity.PremiumOld;

/**
 * A paid AR material: unlock opens the premium screen. Back from it with the material unlocked,
 * the list is refreshed, the material is handed to the use listener and the dialog closes.
 */
public class ArMaterialDialog extends Dialog {

    public interface OnUnlockClickListener {
        void onUnlockClick();
    }

    public interface OnMaterialUseListener {
        void onMaterialUse(ArMaterial material, int position);
    }

    /** The code the hosts (camera, editor AR page) read to apply the material once bought. */
    static final int REQUEST_UNLOCK = 35;

    private Activity activity;
    private ArMaterial material;
    private RecyclerView.Adapter adapter;
    private final boolean fromBanner;
    private final String source;
    private OnUnlockClickListener unlockClickListener;
    private OnMaterialUseListener materialUseListener;
    private final TextView stateView;

    ArMaterialDialog(Activity activity, ArMaterial material, RecyclerView.Adapter adapter, boolean fromBanner, String source) {
        super(activity);
        this.activity = activity;
        this.material = material;
        this.adapter = adapter;
        this.fromBanner = fromBanner;
        this.source = source;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        stateView = new TextView(activity);
        Button unlock = new Button(activity);
        unlock.setText("Premium");
        unlock.setOnClickListener(v -> {
            if (unlockClickListener != null) {
                unlockClickListener.onUnlockClick();
            }
            if (this.activity != null) {
                PremiumOld.startForResultWithCode(this.activity, REQUEST_UNLOCK, fromBanner ? "banner" : this.source);
            }
        });
        content.addView(stateView);
        content.addView(unlock, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        refresh();
    }

    public void setOnUnlockClickListener(OnUnlockClickListener listener) {
        unlockClickListener = listener;
    }

    public void setOnMaterialUseListener(OnMaterialUseListener listener) {
        materialUseListener = listener;
    }

    /** Shows the material's number and whether it is still locked. */
    public void refresh() {
        if (material != null) {
            stateView.setText("AR" + material.getNumber() + (ArUtils.needsUnlock(material) ? " \uD83D\uDD12" : ""));
        }
    }

    public void refreshData() {
        refresh();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_UNLOCK || material == null || ArUtils.needsUnlock(material)) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (materialUseListener != null) {
            materialUseListener.onMaterialUse(material, -1);
        }
        dismiss();
    }

    /** Lets go of the material and its list once closed. */
    public void clear() {
        material = null;
        adapter = null;
    }

    /** As clear(), and of the screen and listeners too. */
    public void release() {
        clear();
        activity = null;
        unlockClickListener = null;
        materialUseListener = null;
    }
}

/*
 * Binds the AR-effects fragment layout directly, without an abstract parent. It maps thirteen ids
 * to slots 1 to 13, casts them into public fields, and wraps the three ViewStubs in ViewStubProxy
 * objects linked back to this binding. inflate and bind pass a null component instead of the
 * default one. After the flags are cleared, executeBindings forwards the pass to whichever stub
 * layouts have been inflated and carry a binding of their own.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.elrovio.camera.widget.OriginSeekBar;
import com.elrovio.camera.widget.CheckImageView;

/** hand-written binding of layout/beauty_ar_effects_fragment, shaped like the data binding compiler's output (no variables) */
public class ArEffectBinding extends ViewDataBinding {
    /**
     * Each slot here must match the index read in the private constructor. A slot pointing at a
     * view of another type throws ClassCastException when the binding is built.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.civ_effect, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_beauty, 3);
        sViewsWithIds.put(R.id.iv_makeup, 4);
        sViewsWithIds.put(R.id.iv_save, 5);
        sViewsWithIds.put(R.id.ll_adjust_tip, 6);
        sViewsWithIds.put(R.id.ll_level, 7);
        sViewsWithIds.put(R.id.rl_preview, 8);
        sViewsWithIds.put(R.id.sb_level, 9);
        sViewsWithIds.put(R.id.tv_test_env, 10);
        sViewsWithIds.put(R.id.vs_edit_text, 11);
        sViewsWithIds.put(R.id.vs_location, 12);
        sViewsWithIds.put(R.id.vs_toast, 13);
    }

    public final CheckImageView civEffect;
    public final ImageView ivBack;
    public final CheckImageView ivBeauty;
    public final CheckImageView ivMakeup;
    public final ImageView ivSave;
    public final LinearLayout llAdjustTip;
    public final LinearLayout llLevel;
    public final RelativeLayout rlPreview;
    public final OriginSeekBar sbLevel;
    public final TextView tvTestEnv;
    public final ViewStubProxy vsEditText;
    public final ViewStubProxy vsLocation;
    public final ViewStubProxy vsToast;
    /**
     * -1 keeps the binding pending until the constructor's invalidateAll sets 1 and the first pass
     * sets 0.
     */
    private long mDirtyFlags = -1;

    public ArEffectBinding(DataBindingComponent component, View root) {
        // 14 slots cover the root at 0 plus the thirteen mapped views.
        this(component, root, mapBindings(component, root, 14, null, sViewsWithIds));
    }

    private ArEffectBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.civEffect = (CheckImageView) bindings[1];
        this.ivBack = (ImageView) bindings[2];
        this.ivBeauty = (CheckImageView) bindings[3];
        this.ivMakeup = (CheckImageView) bindings[4];
        this.ivSave = (ImageView) bindings[5];
        this.llAdjustTip = (LinearLayout) bindings[6];
        this.llLevel = (LinearLayout) bindings[7];
        this.rlPreview = (RelativeLayout) bindings[8];
        this.sbLevel = (OriginSeekBar) bindings[9];
        this.tvTestEnv = (TextView) bindings[10];
        this.vsEditText = new ViewStubProxy((ViewStub) bindings[11]);
        // Linking each proxy to this binding lets a stub inflated later set up its own binding
        // with this one as its parent.
        this.vsEditText.setContainingBinding(this);
        this.vsLocation = new ViewStubProxy((ViewStub) bindings[12]);
        this.vsLocation.setContainingBinding(this);
        this.vsToast = new ViewStubProxy((ViewStub) bindings[13]);
        this.vsToast.setContainingBinding(this);
        ((View) bindings[0]).setTag(null);
        // This clears the plain tag left on the slot-0 view before setRootTag stores this binding
        // on the root, so later bind calls reuse it.
        setRootTag(root);
        invalidateAll();
    }

    public static ArEffectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ArEffectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with a null component, like bind below, so no DataBindingComponent reaches this
        // binding.
        return inflateInternal(inflater, R.layout.beauty_ar_effects_fragment, root, attachToRoot, null);
    }

    public static ArEffectBinding bind(View view) {
        // Unlike the other bindings, which pass DataBindingUtil.getDefaultComponent(), this one
        // passes null as the component.
        return (ArEffectBinding) bind(null, view, R.layout.beauty_ar_effects_fragment);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since no variables exist to accept a value.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, and also if the inflated layout has no
        // binding. Each check skips stubs that are not yet in the tree.
        if (vsEditText.getBinding() != null) {
            executeBindingsOn(vsEditText.getBinding());
        }
        if (vsLocation.getBinding() != null) {
            executeBindingsOn(vsLocation.getBinding());
        }
        if (vsToast.getBinding() != null) {
            executeBindingsOn(vsToast.getBinding());
        }
    }
}

/*
 * Concrete binding for the exit-app dialog: it maps the layout's views into eight slots, hands
 * seven of them to DialogExitAppBinding's fields and tags the root with itself. The layout has no
 * variables, so the dirty flag only records whether a first or forced pass is pending, and
 * executeBindings just clears it.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public final class DialogExitAppBindingImpl extends DialogExitAppBinding  {

  /**
   * Maps view ids to slots 2 to 7. Slot 0 is the root and slot 1, the ads container, has no entry
   * here.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialogExit_nativeAds, 2);
    sViewsWithIds.put(R.id.dialogExit_imgExit, 3);
    sViewsWithIds.put(R.id.dialogExit_tvTitle, 4);
    sViewsWithIds.put(R.id.dialogExit_tvDes, 5);
    sViewsWithIds.put(R.id.dialogExit_tv_exit, 6);
    sViewsWithIds.put(R.id.dialogExit_tv_continue, 7);
  }

  public DialogExitAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private DialogExitAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (RelativeLayout) bindings[1]
        , (ImageView) bindings[3]
        , (View) bindings[2]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        );
    // The ads container and the root are the two slots not listed in sViewsWithIds, so their tags
    // are the ones cleared.
    this.dialogExitAdsContainer.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // 0x1 marks one pending pass and keeps hasPendingBindings true until executeBindings runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No layout variables exist: every id is reported as accepted, and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}

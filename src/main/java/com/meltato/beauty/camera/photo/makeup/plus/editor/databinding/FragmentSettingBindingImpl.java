/*
 * Concrete settings binding: four slots are filled, three by view id and slot 0 as the root. The
 * three text views go to the base fields, and the root is tagged with this binding. With no
 * variables, it only tracks and clears one pending-pass flag.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public final class FragmentSettingBindingImpl extends FragmentSettingBinding  {

  /**
   * Rate is slot 1, share app slot 2 and feedback slot 3. The constructor below reorders them into
   * the base class's feedback, rate, share argument order.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragmentSetting_btnRate, 1);
    sViewsWithIds.put(R.id.fragmentSetting_btnShareApp, 2);
    sViewsWithIds.put(R.id.fragmentSetting_btnFeedBack, 3);
  }

  public FragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Setting 0x1 makes hasPendingBindings return true until executeBindings resets the flag.
    synchronized(this) {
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

  /**
   * Clearing the flag is all this method does, since no view depends on bound data.
   */
  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete permission-dialog binding: mapBindings fills four slots, slots 3 and 2 become the
 * button and description fields, and the root is tagged with this binding. With no variables, the
 * dirty flag only records that an initial or forced pass is pending.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public final class DialogPermissionBindingImpl extends DialogPermissionBinding  {

  /**
   * Slot 1, the title, is mapped but not passed to the base class, so no field exposes it.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialogPermission_tvTitle, 1);
    sViewsWithIds.put(R.id.dialogPermission_tvDes, 2);
    sViewsWithIds.put(R.id.dialogPermission_btnAllow, 3);
  }

  public DialogPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 must exceed the highest slot in sViewsWithIds, which is 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private DialogPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (Button) bindings[3]
        , (TextView) bindings[2]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // 0x1 keeps hasPendingBindings true until the first executeBindings, which only clears the
    // flag.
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

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}

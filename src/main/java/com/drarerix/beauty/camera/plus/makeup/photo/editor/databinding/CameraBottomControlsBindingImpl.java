/*
 * Implements the camera_bottom_controls binding. mapBindings walks the inflated tree once, putting
 * each view whose id is in the static map into its numbered slot. The private constructor then
 * casts slots 1 to 3 into the parent's fields. No variables or observed fields exist, so the dirty
 * flag only records whether a pass is pending.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class CameraBottomControlsBindingImpl extends CameraBottomControlsBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each id's number is its slot in the bindings array; it must match the cast order in the
    // private constructor, where slot 1 becomes albumButton.
    sViewsWithIds.put(R.id.mIvAlbumNew, 1);
    sViewsWithIds.put(R.id.back_camera_indicator, 2);
    sViewsWithIds.put(R.id.camera_control_layout, 3);
  }


  private long mDirtyFlags = -1;

  public CameraBottomControlsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 4 covers slot 0 plus the three mapped slots 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private CameraBottomControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A view of the wrong class in slot 3 makes the FrameLayout cast throw ClassCastException
    // here.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (FrameLayout) bindings[3]);
    setRootTag(root);
    // Marks the binding dirty and schedules a pass that only clears the flag.
    invalidateAll();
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

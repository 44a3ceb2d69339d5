/*
 * Implements the gradient binding. Two child ids map to slots 1 and 2 of a three-slot array, with
 * the root at slot 0, and those slots are cast and passed up to become gradientView and
 * guideLayout. The only mutable state is a dirty flag, since setVariable and onFieldChange accept
 * nothing.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.norsato.widget.GradientView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class GradientBindingImpl extends GradientBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.gradient_view, 1);
    sViewsWithIds.put(R.id.guide_layout, 2);
  }


  /**
   * -1 sets every bit, so a new binding reports pending work until executeBindings stores 0.
   */
  private long mDirtyFlags = -1;

  public GradientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private GradientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (GradientView) bindings[1]
        , (FrameLayout) bindings[2]);
    setRootTag(root);
    // Called last, so both fields are already set when the first rebind is requested.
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

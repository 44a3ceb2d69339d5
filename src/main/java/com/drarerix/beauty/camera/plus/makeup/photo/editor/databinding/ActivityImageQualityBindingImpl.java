/*
 * Concrete image quality binding that finds the views once, in a single pass over the view tree,
 * and hands them to the superclass fields. The public constructor runs mapBindings with the static
 * id table, and the private one casts each array slot to its field type, tags the root and
 * schedules a first bind. The layout has no variables or observed fields, so the dirty flag only
 * records whether a bind pass is still pending.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class ActivityImageQualityBindingImpl extends ActivityImageQualityBinding {

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so
   * back_button lands in bindings[1] and ultra_row in bindings[15].
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_button, 1);
    sViewsWithIds.put(R.id.higher_check, 2);
    sViewsWithIds.put(R.id.higher_divider, 3);
    sViewsWithIds.put(R.id.higher_label, 4);
    sViewsWithIds.put(R.id.higher_row, 5);
    sViewsWithIds.put(R.id.lower_check, 6);
    sViewsWithIds.put(R.id.lower_label, 7);
    sViewsWithIds.put(R.id.lower_row, 8);
    sViewsWithIds.put(R.id.normal_check, 9);
    sViewsWithIds.put(R.id.normal_label, 10);
    sViewsWithIds.put(R.id.normal_row, 11);
    sViewsWithIds.put(R.id.ultra_check, 12);
    sViewsWithIds.put(R.id.ultra_divider, 13);
    sViewsWithIds.put(R.id.ultra_label, 14);
    sViewsWithIds.put(R.id.ultra_row, 15);
  }


  /**
   * All bits are set at creation, so hasPendingBindings reports true until the first
   * executeBindings clears the flag.
   */
  private long mDirtyFlags = -1;

  public ActivityImageQualityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for 16 slots: the root at index 0 plus the 15 id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
  }

  private ActivityImageQualityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (View) bindings[3]
        , (TextView) bindings[4]
        , (View) bindings[5]
        , (View) bindings[6]
        , (TextView) bindings[7]
        , (View) bindings[8]
        , (View) bindings[9]
        , (TextView) bindings[10]
        , (View) bindings[11]
        , (View) bindings[12]
        , (View) bindings[13]
        , (TextView) bindings[14]
        , (View) bindings[15]);
    // Tagging the root lets the library find this binding again from the view.
    setRootTag(root);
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

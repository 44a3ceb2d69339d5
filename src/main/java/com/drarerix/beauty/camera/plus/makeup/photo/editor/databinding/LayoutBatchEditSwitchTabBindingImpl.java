/*
 * Concrete binding for layout_batch_edit_switch_tab. sViewsWithIds tells mapBindings which array
 * slot each view id fills, the constructor casts those slots into the parent's fields, and the
 * dirty-flag methods schedule and then clear a rebind that writes nothing to the views.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.norsato.comic.widget.StrokeTextView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class LayoutBatchEditSwitchTabBindingImpl extends LayoutBatchEditSwitchTabBinding {

  /**
   * Maps each view id to a slot in the bindings array: indicator to 1, tv_filter to 2 and
   * tv_one_key to 3. Slot 0 is kept for the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.indicator, 1);
    sViewsWithIds.put(R.id.tv_filter, 2);
    sViewsWithIds.put(R.id.tv_one_key, 3);
  }


  /**
   * -1 sets every bit, so work counts as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1;

  public LayoutBatchEditSwitchTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 4 is three id slots plus the root slot. It must grow with each id added above, or that
    // slot index falls outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private LayoutBatchEditSwitchTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view class at that id in the layout, or construction throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (StrokeTextView) bindings[2]
        , (StrokeTextView) bindings[3]);
    setRootTag(root);
    // Sets the flag and requests a rebind; executeBindings then clears it.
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
    // No variables exist, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resetting to 0 makes hasPendingBindings report false.
      mDirtyFlags = 0;
    }
  }
}

/*
 * Fills ShareNewFragmentBinding's ten view fields from the inflated layout and carries no
 * variables. mapBindings places each id from the static table into its slot of an 11-slot array,
 * and the private constructor casts the slots in order into the base constructor. As in the other
 * binding classes, a pass only resets the dirty flag.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class ShareNewFragmentBindingImpl extends ShareNewFragmentBinding {

  /**
   * Slots 1 to 10 follow the base constructor's field order, from backup_share_entry through
   * share_entry.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backup_share_entry, 1);
    sViewsWithIds.put(R.id.btn_dismiss, 2);
    sViewsWithIds.put(R.id.color_line, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.iv_dismiss, 5);
    sViewsWithIds.put(R.id.link_header, 6);
    sViewsWithIds.put(R.id.pv_home, 7);
    sViewsWithIds.put(R.id.pv_next, 8);
    sViewsWithIds.put(R.id.share_content, 9);
    sViewsWithIds.put(R.id.share_entry, 10);
  }


  /**
   * All bits are set, so the binding reads as pending from construction on.
   */
  private long mDirtyFlags = -1;

  public ShareNewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the ten mapped views plus slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private ShareNewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Only slot 5 is cast to a narrower type than View. Swapping two other table entries would
    // therefore assign the wrong views without any exception.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (View) bindings[3]
        , (View) bindings[4]
        , (ImageView) bindings[5]
        , (View) bindings[6]
        , (View) bindings[7]
        , (View) bindings[8]
        , (View) bindings[9]
        , (View) bindings[10]);
    // Ties the root to this binding, then queues the first pass through invalidateAll.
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
    // No variables exist, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reset under the same lock as invalidateAll, so hasPendingBindings sees a consistent value.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

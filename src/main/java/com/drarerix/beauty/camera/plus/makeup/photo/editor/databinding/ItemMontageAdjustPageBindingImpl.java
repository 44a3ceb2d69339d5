/*
 * Concrete binding for item_montage_adjust_page that finds its thirteen child views by id once, at
 * construction, and hands them to the parent's final fields. It has no variables or observed
 * fields, so a rebind only clears the dirty flag.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class ItemMontageAdjustPageBindingImpl extends ItemMontageAdjustPageBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each id names a slot in the bindings array; slot 0 belongs to the root, so numbering starts
    // at 1.
    sViewsWithIds.put(R.id.btn_done, 1);
    sViewsWithIds.put(R.id.layout_first, 2);
    sViewsWithIds.put(R.id.layout_second, 3);
    sViewsWithIds.put(R.id.layout_third, 4);
    sViewsWithIds.put(R.id.sb_first, 5);
    sViewsWithIds.put(R.id.sb_second, 6);
    sViewsWithIds.put(R.id.sb_third, 7);
    sViewsWithIds.put(R.id.tv_first_title, 8);
    sViewsWithIds.put(R.id.tv_first_value, 9);
    sViewsWithIds.put(R.id.tv_second_title, 10);
    sViewsWithIds.put(R.id.tv_second_value, 11);
    sViewsWithIds.put(R.id.tv_third_title, 12);
    sViewsWithIds.put(R.id.tv_third_value, 13);
  }


  private long mDirtyFlags = -1;

  public ItemMontageAdjustPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 14 is the 13 mapped views plus the root slot. Adding an entry to the table
    // requires raising this count and adding a matching cast below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private ItemMontageAdjustPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0, and the casts unpack slots in the parent's parameter order; for
    // example, bindings[5] becomes sbFirst. A slot stays null when the layout lacks that id, which
    // leaves the field null despite @NonNull.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (View) bindings[3]
        , (View) bindings[4]
        , (com.elrovio.camera.widget.OriginSeekBar) bindings[5]
        , (com.elrovio.camera.widget.OriginSeekBar) bindings[6]
        , (com.elrovio.camera.widget.OriginSeekBar) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]);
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
      // Nothing is written to the views; the rebind only marks the binding clean.
      mDirtyFlags = 0;
    }
  }
}

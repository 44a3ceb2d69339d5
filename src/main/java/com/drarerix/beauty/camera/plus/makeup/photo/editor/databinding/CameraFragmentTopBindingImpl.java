/*
 * Implements the camera_fragment_top binding. The static table assigns each of twenty view ids a
 * slot. mapBindings fills a 21-slot array from the inflated tree, and the private constructor
 * casts slots 1 to 20 into the parent's fields in order. With no variables or observed fields, the
 * only binding state is a dirty flag that the constructor sets and executeBindings clears.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.norsato.widget.LoadingView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class CameraFragmentTopBindingImpl extends CameraFragmentTopBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers run 1 to 20 in the same order as the parent constructor's view parameters; a
    // new view needs a new slot here, a larger array size and a matching cast.
    sViewsWithIds.put(R.id.album_button, 1);
    sViewsWithIds.put(R.id.close_button, 2);
    sViewsWithIds.put(R.id.delay_label, 3);
    // Slot 4 becomes flashButton, so the layout must give that view this id, not one named after
    // the field.
    sViewsWithIds.put(R.id.mIvFlash, 4);
    sViewsWithIds.put(R.id.flash_label, 5);
    sViewsWithIds.put(R.id.flash_text, 6);
    sViewsWithIds.put(R.id.id_photo_top_bar, 7);
    sViewsWithIds.put(R.id.lighten_button, 8);
    sViewsWithIds.put(R.id.loading_view, 9);
    sViewsWithIds.put(R.id.more_button, 10);
    sViewsWithIds.put(R.id.more_label, 11);
    sViewsWithIds.put(R.id.normal_top_bar, 12);
    sViewsWithIds.put(R.id.mIvSwitchRatio, 13);
    sViewsWithIds.put(R.id.ratio_label, 14);
    sViewsWithIds.put(R.id.mIvSettingNew, 15);
    sViewsWithIds.put(R.id.switch_button, 16);
    sViewsWithIds.put(R.id.mIvSwitchCamera, 17);
    sViewsWithIds.put(R.id.timer_button, 18);
    sViewsWithIds.put(R.id.timer_text, 19);
    sViewsWithIds.put(R.id.touch_capture_button, 20);
  }


  private long mDirtyFlags = -1;

  public CameraFragmentTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 is the highest slot, 20, plus one for slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
  }

  private CameraFragmentTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: slot 9 holds the view with id loading_view, which is cast to LoadingView and passed
    // as the ninth view argument, loadingView. A slot holding the wrong class throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (TextView) bindings[3]
        , (View) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (View) bindings[7]
        , (View) bindings[8]
        , (LoadingView) bindings[9]
        , (View) bindings[10]
        , (TextView) bindings[11]
        , (View) bindings[12]
        , (View) bindings[13]
        , (TextView) bindings[14]
        , (View) bindings[15]
        , (View) bindings[16]
        , (View) bindings[17]
        , (View) bindings[18]
        , (TextView) bindings[19]
        , (View) bindings[20]);
    setRootTag(root);
    // Sets the dirty flag and schedules a pass, which only resets the flag.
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
    // Reads under the lock the writers use, so the value is current across threads.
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

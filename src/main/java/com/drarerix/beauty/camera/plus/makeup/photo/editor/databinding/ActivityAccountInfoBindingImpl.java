/*
 * Concrete binding for the account info layout. A static table maps each view id to a slot index.
 * The constructor has mapBindings fill a 24-slot array from the root, then casts slots 1 to 23
 * into the base fields in order. There are no variables or observable fields, so a rebind only
 * clears the dirty flag.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class ActivityAccountInfoBindingImpl extends ActivityAccountInfoBinding {

  /**
   * Slot numbers here must match the casts in the private constructor; ids run 1 to 23 and slot 0
   * is never cast.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.m_content_layout, 1);
    sViewsWithIds.put(R.id.mIbtnBack, 2);
    sViewsWithIds.put(R.id.mIvAvatar, 3);
    sViewsWithIds.put(R.id.mIvFinish, 4);
    sViewsWithIds.put(R.id.mRlAccountManager, 5);
    sViewsWithIds.put(R.id.mRlBirthDay, 6);
    sViewsWithIds.put(R.id.mRlGender, 7);
    sViewsWithIds.put(R.id.mRlRace, 8);
    sViewsWithIds.put(R.id.mRlRegion, 9);
    sViewsWithIds.put(R.id.mRlSkinTone, 10);
    sViewsWithIds.put(R.id.m_tip_view, 11);
    sViewsWithIds.put(R.id.m_tv_birth_day, 12);
    sViewsWithIds.put(R.id.m_tv_birth_day_label, 13);
    sViewsWithIds.put(R.id.m_tv_gender, 14);
    sViewsWithIds.put(R.id.m_tv_gender_label, 15);
    sViewsWithIds.put(R.id.mTvNickName, 16);
    sViewsWithIds.put(R.id.m_tv_nick_name_label, 17);
    sViewsWithIds.put(R.id.m_tv_race, 18);
    sViewsWithIds.put(R.id.m_tv_race_label, 19);
    sViewsWithIds.put(R.id.m_tv_region, 20);
    sViewsWithIds.put(R.id.m_tv_region_label, 21);
    sViewsWithIds.put(R.id.m_tv_skin_tone, 22);
    sViewsWithIds.put(R.id.m_tv_skin_tone_label, 23);
  }


  /**
   * Starts as -1 (all bits set), so hasPendingBindings is true even before the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1;

  public ActivityAccountInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 is the array size needed for the highest slot, 23, plus slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
  }

  private ActivityAccountInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (View) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (View) bindings[5]
        , (View) bindings[6]
        , (View) bindings[7]
        , (View) bindings[8]
        , (View) bindings[9]
        , (View) bindings[10]
        , (com.norsato.widget.TipView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (EditText) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[19]
        , (TextView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]);
    // Tags the root with this binding so it can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit stands for "rebind everything", since there is nothing finer to track.
      mDirtyFlags = 1;
    }
    // Asks the base class to schedule executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from invalidateAll until the next executeBindings clears the flag.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable id is accepted; false tells the caller nothing was set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are tracked, so a change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only clears the flag, as there are no binding expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
}

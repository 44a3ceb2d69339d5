/*
 * Builds the concrete binding for the subscription screen. It maps twenty-nine view ids to slots 1
 * to 29, lets mapBindings locate them under the root in a 30-slot array, and hands them to the
 * parent constructor in slot order. The layout has no variables or observables, so after
 * construction the only work is the dirty-flag handshake: invalidateAll sets the flag, and
 * executeBindings clears it without updating any view.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.billing.activity.BannerRecyclerView;

public class ActivitySubscribeBindingImpl extends ActivitySubscribeBinding {

  /**
   * Some ids differ from the field they feed: ibtn_back fills backButton in slot 2, rrl_monthly
   * and rrl_yearly fill the plan layouts in slots 12 and 25, and the tv_ ids in slots 18 to 20
   * fill the policy, restore and terms views. Renaming an id here means keeping its slot.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ai_beauty_image, 1);
    sViewsWithIds.put(R.id.ibtn_back, 2);
    sViewsWithIds.put(R.id.background_image, 3);
    sViewsWithIds.put(R.id.banner_view, 4);
    sViewsWithIds.put(R.id.countdown_layout, 5);
    sViewsWithIds.put(R.id.countdown_text, 6);
    sViewsWithIds.put(R.id.free_trial_text, 7);
    sViewsWithIds.put(R.id.main_title_image, 8);
    sViewsWithIds.put(R.id.monthly_discount_badge, 9);
    sViewsWithIds.put(R.id.monthly_discount_text, 10);
    sViewsWithIds.put(R.id.monthly_full_price_text, 11);
    sViewsWithIds.put(R.id.rrl_monthly, 12);
    sViewsWithIds.put(R.id.monthly_price_loading, 13);
    sViewsWithIds.put(R.id.monthly_price_text, 14);
    sViewsWithIds.put(R.id.monthly_title_text, 15);
    sViewsWithIds.put(R.id.monthly_unit_price_text, 16);
    sViewsWithIds.put(R.id.plan_tip_view, 17);
    sViewsWithIds.put(R.id.tv_privacy_policy, 18);
    sViewsWithIds.put(R.id.tv_restore, 19);
    sViewsWithIds.put(R.id.tv_terms_of_service, 20);
    sViewsWithIds.put(R.id.title_text, 21);
    sViewsWithIds.put(R.id.yearly_discount_badge, 22);
    sViewsWithIds.put(R.id.yearly_discount_text, 23);
    sViewsWithIds.put(R.id.yearly_full_price_text, 24);
    sViewsWithIds.put(R.id.rrl_yearly, 25);
    sViewsWithIds.put(R.id.yearly_price_loading, 26);
    sViewsWithIds.put(R.id.yearly_price_text, 27);
    sViewsWithIds.put(R.id.yearly_title_text, 28);
    sViewsWithIds.put(R.id.yearly_unit_price_text, 29);
  }


  /**
   * -1 marks the binding dirty from the start; invalidateAll narrows it to 1 and executeBindings
   * resets it to 0.
   */
  private long mDirtyFlags = -1;

  public ActivitySubscribeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size must exceed the highest slot in sViewsWithIds by one; 30 covers slots 0 to
    // 29.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
  }

  private ActivitySubscribeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (View) bindings[2]
        , (ImageView) bindings[3]
        , (BannerRecyclerView) bindings[4]
        , (View) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (ImageView) bindings[8]
        , (ImageView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (View) bindings[12]
        , (View) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (View) bindings[17]
        , (View) bindings[18]
        , (View) bindings[19]
        , (View) bindings[20]
        , (TextView) bindings[21]
        , (ImageView) bindings[22]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (View) bindings[25]
        , (View) bindings[26]
        , (TextView) bindings[27]
        , (TextView) bindings[28]
        , (TextView) bindings[29]);
    // Tags the root with this binding, so a later bind call on the same view can find it instead
    // of mapping the views again.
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
      // True from construction until the first executeBindings pass, and again after every
      // invalidateAll.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Always false, because the layout declares no variables to set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only clears the pending state, since no view value depends on data.
      mDirtyFlags = 0;
    }
  }
}

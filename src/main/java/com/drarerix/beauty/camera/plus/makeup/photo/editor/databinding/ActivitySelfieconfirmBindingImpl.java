/*
 * Binds the selfie-confirm screen. The static table gives each of twenty view ids a slot from 1 to
 * 20, and mapBindings fills a 21-slot array in which slot 0 is the root. The private constructor
 * then passes the cast views to the parent in slot order. Three Boolean setters each store a
 * value, set the single dirty bit and request a rebind. executeBindings then clears the flags and
 * recomputes three visibilities from the stored values.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.norsato.widget.SaveLoadingView;
import com.elrovio.camera.widget.ConfirmImageView;
import com.norsato.comic.widget.StrokeTextView;
import com.norsato.widget.SwitchButton;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class ActivitySelfieconfirmBindingImpl extends ActivitySelfieconfirmBinding {

  /**
   * Each slot number must equal the position of that view in the super call below; a shifted
   * number puts the wrong view into a field or fails a cast during construction.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_button, 1);
    sViewsWithIds.put(R.id.bottom_bar, 2);
    sViewsWithIds.put(R.id.color_plus_switch, 3);
    sViewsWithIds.put(R.id.edit_container, 4);
    sViewsWithIds.put(R.id.edit_icon, 5);
    sViewsWithIds.put(R.id.edit_label, 6);
    sViewsWithIds.put(R.id.filter_explain_view, 7);
    sViewsWithIds.put(R.id.image_view, 8);
    sViewsWithIds.put(R.id.makeup_layout, 9);
    sViewsWithIds.put(R.id.options_layout, 10);
    sViewsWithIds.put(R.id.save_container, 11);
    sViewsWithIds.put(R.id.save_icon, 12);
    sViewsWithIds.put(R.id.save_label, 13);
    sViewsWithIds.put(R.id.save_loading_view, 14);
    sViewsWithIds.put(R.id.share_container, 15);
    sViewsWithIds.put(R.id.share_icon, 16);
    sViewsWithIds.put(R.id.share_label, 17);
    sViewsWithIds.put(R.id.share_layout, 18);
    sViewsWithIds.put(R.id.tips_layout, 19);
    sViewsWithIds.put(R.id.touch_mask, 20);
  }


  /**
   * Starts at -1, all bits set, so the binding reads as pending even before the constructor's
   * invalidateAll sets it to 1; 0 means no rebind is waiting.
   */
  private long mDirtyFlags = -1;

  public ActivitySelfieconfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
  }

  private ActivitySelfieconfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable objects are tracked, which is why onFieldChange
    // below never has a field to react to.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (SwitchButton) bindings[3]
        , (FrameLayout) bindings[4]
        , (TextView) bindings[5]
        , (StrokeTextView) bindings[6]
        , (View) bindings[7]
        , (ConfirmImageView) bindings[8]
        , (FrameLayout) bindings[9]
        , (FrameLayout) bindings[10]
        , (FrameLayout) bindings[11]
        , (TextView) bindings[12]
        , (StrokeTextView) bindings[13]
        , (SaveLoadingView) bindings[14]
        , (FrameLayout) bindings[15]
        , (TextView) bindings[16]
        , (StrokeTextView) bindings[17]
        , (FrameLayout) bindings[18]
        , (FrameLayout) bindings[19]
        , (View) bindings[20]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setProcessing(@Nullable Boolean processing) {
    // All three setters set the same bit 1, so changing any one value reapplies all three
    // visibilities on the next pass. The value is written outside the lock and read without it in
    // executeBindings; the lock guards only the flag word.
    this.mProcessing = processing;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    requestRebind();
  }

  @Override
  public void setShowActions(@Nullable Boolean showActions) {
    this.mShowActions = showActions;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    requestRebind();
  }

  @Override
  public void setShowColorPlus(@Nullable Boolean showColorPlus) {
    this.mShowColorPlus = showColorPlus;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    requestRebind();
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
    // Returns false for every id, so variables can be set only through the typed setters above,
    // never by id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the views are touched, so a setter called during this pass marks
      // the binding dirty again instead of being lost.
      mDirtyFlags = 0;
    }
    // the colour-plus switch, the save/edit/share options and the touch mask follow their variables
    colorPlusSwitch.setVisibility(Boolean.FALSE.equals(mShowColorPlus) ? View.GONE : View.VISIBLE);
    // For the switch above, only an explicit false hides it and null leaves it visible. Here null
    // or false makes the options INVISIBLE, so they keep their layout space, and only true shows
    // them.
    optionsLayout.setVisibility(Boolean.TRUE.equals(mShowActions) ? View.VISIBLE : View.INVISIBLE);
    // A null value counts as not processing. For example, setProcessing(true) followed by a rebind
    // makes the mask VISIBLE, while null or false makes it GONE.
    touchMask.setVisibility(Boolean.TRUE.equals(mProcessing) ? View.VISIBLE : View.GONE);
  }
}

/*
 * Backs DialogMontageMaterialLoadingBinding. It finds four views by id, hands them to the base
 * class as its public fields, and keeps only a dirty flag because the layout has no variables to
 * bind. executeBindings therefore only clears the flag.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.airbnb.lottie.LottieAnimationView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class DialogMontageMaterialLoadingBindingImpl extends DialogMontageMaterialLoadingBinding {

  /**
   * Maps each id to an array slot; for example, loading_animation goes to slot 4 and becomes
   * loadingAnimation.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_cancel, 1);
    sViewsWithIds.put(R.id.image_layout, 2);
    sViewsWithIds.put(R.id.iv_picture, 3);
    sViewsWithIds.put(R.id.loading_animation, 4);
  }


  private long mDirtyFlags = -1;

  public DialogMontageMaterialLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 5 leaves slot 0 for the root and slots 1 to 4 for the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DialogMontageMaterialLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must match the widget types in the layout; for example, slot 2 has to be a
    // FrameLayout or construction fails.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (FrameLayout) bindings[2]
        , (ImageView) bindings[3]
        , (LottieAnimationView) bindings[4]);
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

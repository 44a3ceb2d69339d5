/*
 * Concrete login binding. A static table gives each of the eight view ids a slot from 1 to 8. The
 * constructor has mapBindings fill a nine-slot array from the root, then casts those slots into
 * the base fields in declaration order. With no variables or observables, a rebind just clears the
 * dirty flag.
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

public class ActivityAccountLoginBindingImpl extends ActivityAccountLoginBinding {

  /**
   * Changing a slot number here needs the same change in the constructor's cast list.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mIvClose, 1);
    sViewsWithIds.put(R.id.mLlFacebookLogin, 2);
    sViewsWithIds.put(R.id.mLlGoogleLogin, 3);
    sViewsWithIds.put(R.id.mTvLoginIn, 4);
    sViewsWithIds.put(R.id.mTvSignUp, 5);
    sViewsWithIds.put(R.id.purchase_tip, 6);
    sViewsWithIds.put(R.id.tv_facebook_login, 7);
    sViewsWithIds.put(R.id.tv_google_login, 8);
  }


  /**
   * Set to -1, so bindings count as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1;

  public ActivityAccountLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the highest index, 8, plus slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ActivityAccountLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (View) bindings[2]
        , (View) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]);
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
    // This binding has no variables, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clears the pending flag; nothing else needs binding.
      mDirtyFlags = 0;
    }
  }
}

/*
 * Implements the camera_movie_activity binding. mapBindings fills a 10-slot array from the
 * inflated tree, and the constructor casts slots 1 to 9 into the parent's fields, wrapping slot
 * 3's ViewStub in a ViewStubProxy. Apart from clearing the dirty flag, its only binding work is to
 * run a pass on the guide stub's own binding once that stub has been inflated.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.elrovio.camera.widget.ConfirmImageView;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class CameraMovieActivityBindingImpl extends CameraMovieActivityBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each number is an array slot that the private constructor reads at the same position;
    // guide_stub's slot 3 is wrapped in a proxy rather than cast to a view.
    sViewsWithIds.put(R.id.bottom_bar_layout, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.guide_stub, 3);
    sViewsWithIds.put(R.id.mask_view, 4);
    sViewsWithIds.put(R.id.movie_view, 5);
    sViewsWithIds.put(R.id.saving_layout, 6);
    sViewsWithIds.put(R.id.tips_layout, 7);
    sViewsWithIds.put(R.id.tips_view, 8);
    sViewsWithIds.put(R.id.touch_block_view, 9);
  }


  private long mDirtyFlags = -1;

  public CameraMovieActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the highest slot, 9, plus one for slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private CameraMovieActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 is wrapped rather than stored so that guideStub keeps working after the ViewStub
    // removes itself on inflation.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (FrameLayout) bindings[2]
        , new ViewStubProxy((ViewStub) bindings[3])
        , (View) bindings[4]
        , (ConfirmImageView) bindings[5]
        , (FrameLayout) bindings[6]
        , (FrameLayout) bindings[7]
        , (View) bindings[8]
        , (View) bindings[9]);
    // Ties the proxy to this binding, so a binding created when the stub inflates is linked to
    // this one. It must run after super, because guideStub is only assigned there.
    this.guideStub.setContainingBinding(this);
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
    // getBinding stays null until the stub is inflated, so this check skips the nested pass before
    // then.
    if (guideStub.getBinding() != null) {
      executeBindingsOn(guideStub.getBinding());
    }
  }
}

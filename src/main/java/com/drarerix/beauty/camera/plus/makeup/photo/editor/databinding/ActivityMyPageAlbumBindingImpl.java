/*
 * Concrete album binding that finds all 22 named views in one walk of the tree and wraps the
 * puzzle selector stub. After construction the root is tagged and a bind pass is requested. Each
 * executeBindings clears the dirty flag and, if the stub has been inflated with a binding of its
 * own, also runs that nested binding's pending work. There are no variables or observable fields,
 * so the only state is the single pending-bind flag.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewStubProxy;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class ActivityMyPageAlbumBindingImpl extends ActivityMyPageAlbumBinding {

  /**
   * Id-to-slot table running from ad_container at bindings[1] to slide_hint at bindings[22]; it
   * must match the constructor's casts by index.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ad_container, 1);
    sViewsWithIds.put(R.id.back_button, 2);
    sViewsWithIds.put(R.id.bucket_arrow, 3);
    sViewsWithIds.put(R.id.bucket_container, 4);
    sViewsWithIds.put(R.id.bucket_mask, 5);
    sViewsWithIds.put(R.id.bucket_title, 6);
    sViewsWithIds.put(R.id.close_button, 7);
    sViewsWithIds.put(R.id.delete_button, 8);
    sViewsWithIds.put(R.id.empty_view, 9);
    sViewsWithIds.put(R.id.fast_scroller, 10);
    sViewsWithIds.put(R.id.guide_mask, 11);
    sViewsWithIds.put(R.id.hd_entry, 12);
    sViewsWithIds.put(R.id.more_button, 13);
    sViewsWithIds.put(R.id.photo_list, 14);
    sViewsWithIds.put(R.id.puzzle_entry, 15);
    sViewsWithIds.put(R.id.puzzle_entry_label, 16);
    sViewsWithIds.put(R.id.puzzle_guide, 17);
    sViewsWithIds.put(R.id.puzzle_selector_stub, 18);
    sViewsWithIds.put(R.id.select_all_button, 19);
    sViewsWithIds.put(R.id.share_bar, 20);
    sViewsWithIds.put(R.id.share_text, 21);
    sViewsWithIds.put(R.id.slide_hint, 22);
  }


  private long mDirtyFlags = -1;

  public ActivityMyPageAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for 23 slots: the root at 0 plus the 22 mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }

  private ActivityMyPageAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the exact type its superclass field declares, so a changed view type in
    // the layout surfaces here as a ClassCastException; slot 18 holds the raw ViewStub, which is
    // wrapped in a ViewStubProxy instead of cast.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (ImageView) bindings[2]
        , (View) bindings[3]
        , (FrameLayout) bindings[4]
        , (View) bindings[5]
        , (CheckBox) bindings[6]
        , (View) bindings[7]
        , (TextView) bindings[8]
        , (View) bindings[9]
        , (VerticalRecyclerViewFastScroller) bindings[10]
        , (View) bindings[11]
        , (View) bindings[12]
        , (View) bindings[13]
        , (RecyclerView) bindings[14]
        , (View) bindings[15]
        , (TextView) bindings[16]
        , (View) bindings[17]
        , new ViewStubProxy((ViewStub) bindings[18])
        , (ImageView) bindings[19]
        , (View) bindings[20]
        , (TextView) bindings[21]
        , (View) bindings[22]);
    // Gives the proxy this binding as its container, which the proxy uses when the stub inflates
    // and its own binding is created.
    this.puzzleSelectorStub.setContainingBinding(this);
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
    // getBinding stays null until the stub is inflated, and also when the inflated layout has no
    // binding; in both cases there is nothing nested to run.
    if (puzzleSelectorStub.getBinding() != null) {
      executeBindingsOn(puzzleSelectorStub.getBinding());
    }
  }
}

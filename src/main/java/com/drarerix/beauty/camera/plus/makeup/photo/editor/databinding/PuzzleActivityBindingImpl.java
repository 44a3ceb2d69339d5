/*
 * Binds the puzzle screen's layout to twelve typed view fields and has no data variables. The
 * public constructor has mapBindings walk the inflated tree into a 13-slot array, and the private
 * constructor casts slots 1 to 12 into the base class fields. It then marks the binding dirty.
 * Since nothing is observed or bound, a rebind pass only clears the dirty flag.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.puzzle.patchedworld.widget.ClipGuideView;
import com.norsato.puzzle.patchedworld.widget.ClipMaskView;

public class PuzzleActivityBindingImpl extends PuzzleActivityBinding {

  /**
   * Maps each view id to its slot in the bindings array, 1 to 12. These numbers must match the
   * indexes cast in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clip_mask_view, 1);
    sViewsWithIds.put(R.id.frame_size_bar, 2);
    sViewsWithIds.put(R.id.guide_view, 3);
    sViewsWithIds.put(R.id.iv_back, 4);
    sViewsWithIds.put(R.id.iv_save, 5);
    sViewsWithIds.put(R.id.puzzle_container, 6);
    sViewsWithIds.put(R.id.puzzle_layout, 7);
    sViewsWithIds.put(R.id.rv_image, 8);
    sViewsWithIds.put(R.id.rv_proportion, 9);
    sViewsWithIds.put(R.id.tip_layout, 10);
    sViewsWithIds.put(R.id.tv_tip_title, 11);
    sViewsWithIds.put(R.id.tv_tip_value, 12);
  }


  /**
   * -1 sets every bit, so the binding already counts as pending before invalidateAll narrows it to
   * 1.
   */
  private long mDirtyFlags = -1;

  public PuzzleActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots hold the twelve mapped views plus slot 0, which no table entry names.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private PuzzleActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts are positional and must follow the base constructor's parameter order. A slot
    // whose view has another type throws ClassCastException here. The 0 local fields agrees with
    // onFieldChange never reporting a change.
    super(bindingComponent, root, 0
        , (ClipMaskView) bindings[1]
        , (SeekBar) bindings[2]
        , (ClipGuideView) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (FrameLayout) bindings[6]
        , (FrameLayout) bindings[7]
        , (RecyclerView) bindings[8]
        , (RecyclerView) bindings[9]
        , (FrameLayout) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]);
    // Tags the root view with this binding before the first pass is requested.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is only touched under the instance lock, because invalidation and the later
    // executeBindings pass may run on different threads.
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
    // The layout declares no variables, so every id is rejected with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole pass; after it, hasPendingBindings returns false until the
    // next invalidateAll.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

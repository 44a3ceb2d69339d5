/*
 * Declares the binding type for puzzle_activity and holds twelve of its views: clip mask and guide
 * views, a frame-size SeekBar, back and save images, three FrameLayout containers, two
 * RecyclerView lists and two tip TextViews. A subclass resolves these views and passes them to the
 * protected constructor, which stores each one once. The static inflate and bind methods create
 * instances through DataBindingUtil for this layout id.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norsato.puzzle.patchedworld.widget.ClipGuideView;
import com.norsato.puzzle.patchedworld.widget.ClipMaskView;

/** Hand-written binding of layout/puzzle_activity (the views the code uses). */
public abstract class PuzzleActivityBinding extends ViewDataBinding {
  @NonNull
  public final ClipMaskView clipMaskView;

  /**
   * Declared as a plain SeekBar, so any SeekBar subclass in the layout also fits.
   */
  @NonNull
  public final SeekBar frameSizeBar;

  @NonNull
  public final ClipGuideView guideView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSave;

  /**
   * puzzleContainer, puzzleLayout and tipLayout are all FrameLayout, so each must be a FrameLayout
   * or a subclass in the layout.
   */
  @NonNull
  public final FrameLayout puzzleContainer;

  @NonNull
  public final FrameLayout puzzleLayout;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final RecyclerView rvProportion;

  @NonNull
  public final FrameLayout tipLayout;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView tvTipValue;

  /**
   * Parameters follow the view ids in alphabetical order, so the subclass must pass its resolved
   * views in this same order. A mismatch would put a view into the wrong field or fail the cast.
   */
  protected PuzzleActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ClipMaskView clipMaskView, SeekBar frameSizeBar, ClipGuideView guideView, ImageView ivBack, ImageView ivSave, FrameLayout puzzleContainer, FrameLayout puzzleLayout, RecyclerView rvImage, RecyclerView rvProportion, FrameLayout tipLayout, TextView tvTipTitle, TextView tvTipValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clipMaskView = clipMaskView;
    this.frameSizeBar = frameSizeBar;
    this.guideView = guideView;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
    this.puzzleContainer = puzzleContainer;
    this.puzzleLayout = puzzleLayout;
    this.rvImage = rvImage;
    this.rvProportion = rvProportion;
    this.tipLayout = tipLayout;
    this.tvTipTitle = tvTipTitle;
    this.tvTipValue = tvTipValue;
  }

  /**
   * Returns the binding DataBindingUtil builds for puzzle_activity, typed as this class.
   */
  @NonNull
  public static PuzzleActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.puzzle_activity, root, attachToRoot);
  }

  /**
   * Inflates with no parent and no attach, leaving placement of the root to the caller.
   */
  @NonNull
  public static PuzzleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.puzzle_activity, null, false);
  }

  /**
   * Wraps an already inflated view using the default component; the cast throws ClassCastException
   * if the registered binding is of another type.
   */
  public static PuzzleActivityBinding bind(@NonNull View view) {
    return (PuzzleActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.puzzle_activity);
  }
}

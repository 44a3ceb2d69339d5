/*
 * Concrete binding for movie_blur_list_fragment. sViewsWithIds gives mapBindings the slot for each
 * of the twenty-two view ids, and the constructor casts those slots, in order, into the parent's
 * fields. The dirty-flag methods then schedule and clear a rebind that writes nothing to the
 * views, because the layout has no variables.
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

public class MovieBlurListFragmentBindingImpl extends MovieBlurListFragmentBinding {

  /**
   * Assigns slots 1 to 22 in alphabetical order of the view ids; slot 0 stays reserved for the
   * root. These numbers must line up with the argument order passed to the parent constructor.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.blur_list_container, 1);
    sViewsWithIds.put(R.id.blur_style_subtitle, 2);
    sViewsWithIds.put(R.id.blur_style_tab, 3);
    sViewsWithIds.put(R.id.blur_style_title, 4);
    sViewsWithIds.put(R.id.blur_tab_indicator, 5);
    sViewsWithIds.put(R.id.effect_style_subtitle, 6);
    sViewsWithIds.put(R.id.effect_style_tab, 7);
    sViewsWithIds.put(R.id.effect_style_title, 8);
    sViewsWithIds.put(R.id.filter_list, 9);
    sViewsWithIds.put(R.id.firestone_style_subtitle, 10);
    sViewsWithIds.put(R.id.firestone_style_tab, 11);
    sViewsWithIds.put(R.id.firestone_style_title, 12);
    sViewsWithIds.put(R.id.iv_tab_blur, 13);
    sViewsWithIds.put(R.id.iv_tab_movie, 14);
    sViewsWithIds.put(R.id.martini_style_subtitle, 15);
    sViewsWithIds.put(R.id.martini_style_tab, 16);
    sViewsWithIds.put(R.id.martini_style_title, 17);
    sViewsWithIds.put(R.id.movie_list_container, 18);
    sViewsWithIds.put(R.id.movie_tab_indicator, 19);
    sViewsWithIds.put(R.id.seek_bar, 20);
    sViewsWithIds.put(R.id.sub_mark_view, 21);
    sViewsWithIds.put(R.id.touch_blocker, 22);
  }


  /**
   * -1 sets every bit, so hasPendingBindings is true before the first rebind.
   */
  private long mDirtyFlags = -1;

  public MovieBlurListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 = 22 mapped ids + 1 root slot. Adding an id without raising this count would place its
    // slot index outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }

  private MovieBlurListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot n feeds the parent's nth view parameter: for example, slot 9 (filter_list) goes to the
    // RecyclerView filterList and slot 20 (seek_bar) to the OriginSeekBar. A view whose class does
    // not match its cast throws ClassCastException here.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (TextView) bindings[2]
        , (View) bindings[3]
        , (TextView) bindings[4]
        , (View) bindings[5]
        , (TextView) bindings[6]
        , (View) bindings[7]
        , (TextView) bindings[8]
        , (RecyclerView) bindings[9]
        , (TextView) bindings[10]
        , (View) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (View) bindings[16]
        , (TextView) bindings[17]
        , (FrameLayout) bindings[18]
        , (View) bindings[19]
        , (com.elrovio.camera.widget.OriginSeekBar) bindings[20]
        , (ImageView) bindings[21]
        , (View) bindings[22]);
    // Links this binding to the root view so that a later bind on the root can find it.
    setRootTag(root);
    // Sets the dirty flag and requests the first rebind.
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
    // No variables exist, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so nothing triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Reset to 0 so that hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
  }
}

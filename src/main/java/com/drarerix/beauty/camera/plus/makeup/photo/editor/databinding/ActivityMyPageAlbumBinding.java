/*
 * Gives typed, non-null access to the views of the album screen: the bucket picker, the photo list
 * with its fast scroller, selection and share controls, guide overlays and an ad container. The
 * concrete subclass constructor receives the views in declaration order and passes them through
 * this constructor, which fills each field once. One entry is a ViewStubProxy rather than a view,
 * because its content exists only after the stub is inflated. Callers get an instance through the
 * inflate or bind factories, which all resolve the same layout resource through the data binding
 * library.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/** Hand-written binding of layout/activity_my_page_album (the views the code uses). */
public abstract class ActivityMyPageAlbumBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View bucketArrow;

  @NonNull
  public final FrameLayout bucketContainer;

  @NonNull
  public final View bucketMask;

  /**
   * Typed as a CheckBox, so the bucket title carries a checked state as well as its text.
   */
  @NonNull
  public final CheckBox bucketTitle;

  @NonNull
  public final View closeButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final View emptyView;

  @NonNull
  public final VerticalRecyclerViewFastScroller fastScroller;

  @NonNull
  public final View guideMask;

  @NonNull
  public final View hdEntry;

  @NonNull
  public final View moreButton;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final View puzzleEntry;

  @NonNull
  public final TextView puzzleEntryLabel;

  @NonNull
  public final View puzzleGuide;

  /**
   * Wraps the stub so callers can test whether it has been inflated and reach the inflated view or
   * its binding; before inflation only the stub itself is available.
   */
  @NonNull
  public final ViewStubProxy puzzleSelectorStub;

  @NonNull
  public final ImageView selectAllButton;

  @NonNull
  public final View shareBar;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final View slideHint;

  /**
   * Parameters follow the field order one for one, and the subclass passes its values by the same
   * positions, so any reordering here must be matched there.
   */
  protected ActivityMyPageAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout adContainer, ImageView backButton, View bucketArrow, FrameLayout bucketContainer, View bucketMask, CheckBox bucketTitle, View closeButton, TextView deleteButton, View emptyView, VerticalRecyclerViewFastScroller fastScroller, View guideMask, View hdEntry, View moreButton, RecyclerView photoList, View puzzleEntry, TextView puzzleEntryLabel, View puzzleGuide, ViewStubProxy puzzleSelectorStub, ImageView selectAllButton, View shareBar, TextView shareText, View slideHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.backButton = backButton;
    this.bucketArrow = bucketArrow;
    this.bucketContainer = bucketContainer;
    this.bucketMask = bucketMask;
    this.bucketTitle = bucketTitle;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.emptyView = emptyView;
    this.fastScroller = fastScroller;
    this.guideMask = guideMask;
    this.hdEntry = hdEntry;
    this.moreButton = moreButton;
    this.photoList = photoList;
    this.puzzleEntry = puzzleEntry;
    this.puzzleEntryLabel = puzzleEntryLabel;
    this.puzzleGuide = puzzleGuide;
    this.puzzleSelectorStub = puzzleSelectorStub;
    this.selectAllButton = selectAllButton;
    this.shareBar = shareBar;
    this.shareText = shareText;
    this.slideHint = slideHint;
  }

  @NonNull
  public static ActivityMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_my_page_album, root, attachToRoot);
  }

  @NonNull
  public static ActivityMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_my_page_album, null, false);
  }

  /**
   * For a view tree inflated elsewhere; returns the binding the library builds for that view under
   * this layout id.
   */
  public static ActivityMyPageAlbumBinding bind(@NonNull View view) {
    return (ActivityMyPageAlbumBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_my_page_album);
  }
}

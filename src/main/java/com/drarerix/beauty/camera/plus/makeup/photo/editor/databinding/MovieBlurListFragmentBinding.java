/*
 * Declares the binding type for movie_blur_list_fragment and holds its twenty-two views: list
 * containers, style tabs with titles and subtitles, tab labels and indicators, a filter list, a
 * seek bar, a mark image and a touch blocker. The subclass resolves the views and passes them to
 * the protected constructor, which stores each one once in a final field. Instances come from the
 * static inflate and bind methods through DataBindingUtil for this layout id.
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
import com.elrovio.camera.widget.OriginSeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/movie_blur_list_fragment (the views the code uses). */
public abstract class MovieBlurListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout blurListContainer;

  @NonNull
  public final TextView blurStyleSubtitle;

  /**
   * The four style tabs and the two tab indicators are typed as plain View, so only View methods
   * are available on them without a cast.
   */
  @NonNull
  public final View blurStyleTab;

  @NonNull
  public final TextView blurStyleTitle;

  @NonNull
  public final View blurTabIndicator;

  @NonNull
  public final TextView effectStyleSubtitle;

  @NonNull
  public final View effectStyleTab;

  @NonNull
  public final TextView effectStyleTitle;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final TextView firestoneStyleSubtitle;

  @NonNull
  public final View firestoneStyleTab;

  @NonNull
  public final TextView firestoneStyleTitle;

  /**
   * Declared as TextView even though the names begin with iv, so text methods apply to these two
   * views.
   */
  @NonNull
  public final TextView ivTabBlur;

  @NonNull
  public final TextView ivTabMovie;

  @NonNull
  public final TextView martiniStyleSubtitle;

  @NonNull
  public final View martiniStyleTab;

  @NonNull
  public final TextView martiniStyleTitle;

  @NonNull
  public final FrameLayout movieListContainer;

  @NonNull
  public final View movieTabIndicator;

  /**
   * Declared as OriginSeekBar, so the view at seek_bar in the layout must be that class or a
   * subclass, or the subclass's cast fails.
   */
  @NonNull
  public final OriginSeekBar seekBar;

  @NonNull
  public final ImageView subMarkView;

  @NonNull
  public final View touchBlocker;

  /**
   * Parameters follow the view ids in alphabetical order, which matches slots 1 to 22 in the
   * subclass's binding array. Reordering them without changing the subclass's argument list would
   * put views into the wrong fields or throw ClassCastException.
   */
  protected MovieBlurListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout blurListContainer, TextView blurStyleSubtitle, View blurStyleTab, TextView blurStyleTitle, View blurTabIndicator, TextView effectStyleSubtitle, View effectStyleTab, TextView effectStyleTitle, RecyclerView filterList, TextView firestoneStyleSubtitle, View firestoneStyleTab, TextView firestoneStyleTitle, TextView ivTabBlur, TextView ivTabMovie, TextView martiniStyleSubtitle, View martiniStyleTab, TextView martiniStyleTitle, FrameLayout movieListContainer, View movieTabIndicator, OriginSeekBar seekBar, ImageView subMarkView, View touchBlocker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurListContainer = blurListContainer;
    this.blurStyleSubtitle = blurStyleSubtitle;
    this.blurStyleTab = blurStyleTab;
    this.blurStyleTitle = blurStyleTitle;
    this.blurTabIndicator = blurTabIndicator;
    this.effectStyleSubtitle = effectStyleSubtitle;
    this.effectStyleTab = effectStyleTab;
    this.effectStyleTitle = effectStyleTitle;
    this.filterList = filterList;
    this.firestoneStyleSubtitle = firestoneStyleSubtitle;
    this.firestoneStyleTab = firestoneStyleTab;
    this.firestoneStyleTitle = firestoneStyleTitle;
    this.ivTabBlur = ivTabBlur;
    this.ivTabMovie = ivTabMovie;
    this.martiniStyleSubtitle = martiniStyleSubtitle;
    this.martiniStyleTab = martiniStyleTab;
    this.martiniStyleTitle = martiniStyleTitle;
    this.movieListContainer = movieListContainer;
    this.movieTabIndicator = movieTabIndicator;
    this.seekBar = seekBar;
    this.subMarkView = subMarkView;
    this.touchBlocker = touchBlocker;
  }

  /**
   * Returns the binding DataBindingUtil builds for this layout, typed as this class.
   */
  @NonNull
  public static MovieBlurListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.movie_blur_list_fragment, root, attachToRoot);
  }

  /**
   * Uses no parent and no attach, so the caller adds the root view to its container.
   */
  @NonNull
  public static MovieBlurListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.movie_blur_list_fragment, null, false);
  }

  /**
   * Wraps an already inflated view using the default component; the cast throws ClassCastException
   * for a binding of another type.
   */
  public static MovieBlurListFragmentBinding bind(@NonNull View view) {
    return (MovieBlurListFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.movie_blur_list_fragment);
  }
}

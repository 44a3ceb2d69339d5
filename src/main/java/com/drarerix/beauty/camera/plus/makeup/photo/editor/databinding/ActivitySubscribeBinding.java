/*
 * Declares the typed view fields for the activity_subscribe layout and the static ways to obtain a
 * binding for it. The inflate and bind methods go through DataBindingUtil with that layout id, and
 * the returned object is whatever binding class is registered for the layout. The constructor
 * stores the views positionally, so a concrete subclass must pass them in exactly this order.
 * Several views are typed only as View, so callers get no widget-specific API for them.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norsato.billing.activity.BannerRecyclerView;

/** Hand-written binding of layout/activity_subscribe (the views the code uses). */
public abstract class ActivitySubscribeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aiBeautyImage;

  @NonNull
  public final View backButton;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Typed as BannerRecyclerView rather than a plain view, so the concrete binding's cast fails at
   * construction if the layout holds another widget under this id.
   */
  @NonNull
  public final BannerRecyclerView bannerView;

  @NonNull
  public final View countdownLayout;

  @NonNull
  public final TextView countdownText;

  /**
   * Along with the countdown views above, this is one of the text views a screen can fill
   * directly, because its concrete type is TextView.
   */
  @NonNull
  public final TextView freeTrialText;

  @NonNull
  public final ImageView mainTitleImage;

  @NonNull
  public final ImageView monthlyDiscountBadge;

  @NonNull
  public final TextView monthlyDiscountText;

  @NonNull
  public final TextView monthlyFullPriceText;

  /**
   * The monthly group holds a container, a loading view, title, price, unit-price, full-price and
   * discount texts and a badge. The yearly group further down repeats the same set, so a change to
   * one plan's views usually needs the matching change on the other.
   */
  @NonNull
  public final View monthlyPlanLayout;

  @NonNull
  public final View monthlyPriceLoading;

  @NonNull
  public final TextView monthlyPriceText;

  @NonNull
  public final TextView monthlyTitleText;

  @NonNull
  public final TextView monthlyUnitPriceText;

  /**
   * Typed as plain View, so any text or image content must be set through a cast by the caller.
   */
  @NonNull
  public final View planTipView;

  @NonNull
  public final View privacyPolicyText;

  @NonNull
  public final View restoreText;

  @NonNull
  public final View termsOfServiceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView yearlyDiscountBadge;

  @NonNull
  public final TextView yearlyDiscountText;

  @NonNull
  public final TextView yearlyFullPriceText;

  @NonNull
  public final View yearlyPlanLayout;

  @NonNull
  public final View yearlyPriceLoading;

  @NonNull
  public final TextView yearlyPriceText;

  @NonNull
  public final TextView yearlyTitleText;

  @NonNull
  public final TextView yearlyUnitPriceText;

  /**
   * The arguments are positional. Swapping two of the same type, for example two TextViews,
   * compiles and runs but silently puts each view into the other's field. A subclass's super call
   * must list them in this order.
   */
  protected ActivitySubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView aiBeautyImage
      , View backButton
      , ImageView backgroundImage
      , BannerRecyclerView bannerView
      , View countdownLayout
      , TextView countdownText
      , TextView freeTrialText
      , ImageView mainTitleImage
      , ImageView monthlyDiscountBadge
      , TextView monthlyDiscountText
      , TextView monthlyFullPriceText
      , View monthlyPlanLayout
      , View monthlyPriceLoading
      , TextView monthlyPriceText
      , TextView monthlyTitleText
      , TextView monthlyUnitPriceText
      , View planTipView
      , View privacyPolicyText
      , View restoreText
      , View termsOfServiceText
      , TextView titleText
      , ImageView yearlyDiscountBadge
      , TextView yearlyDiscountText
      , TextView yearlyFullPriceText
      , View yearlyPlanLayout
      , View yearlyPriceLoading
      , TextView yearlyPriceText
      , TextView yearlyTitleText
      , TextView yearlyUnitPriceText) {
    // The local field count tells the base class how many observable objects to track; the
    // concrete binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.aiBeautyImage = aiBeautyImage;
    this.backButton = backButton;
    this.backgroundImage = backgroundImage;
    this.bannerView = bannerView;
    this.countdownLayout = countdownLayout;
    this.countdownText = countdownText;
    this.freeTrialText = freeTrialText;
    this.mainTitleImage = mainTitleImage;
    this.monthlyDiscountBadge = monthlyDiscountBadge;
    this.monthlyDiscountText = monthlyDiscountText;
    this.monthlyFullPriceText = monthlyFullPriceText;
    this.monthlyPlanLayout = monthlyPlanLayout;
    this.monthlyPriceLoading = monthlyPriceLoading;
    this.monthlyPriceText = monthlyPriceText;
    this.monthlyTitleText = monthlyTitleText;
    this.monthlyUnitPriceText = monthlyUnitPriceText;
    this.planTipView = planTipView;
    this.privacyPolicyText = privacyPolicyText;
    this.restoreText = restoreText;
    this.termsOfServiceText = termsOfServiceText;
    this.titleText = titleText;
    this.yearlyDiscountBadge = yearlyDiscountBadge;
    this.yearlyDiscountText = yearlyDiscountText;
    this.yearlyFullPriceText = yearlyFullPriceText;
    this.yearlyPlanLayout = yearlyPlanLayout;
    this.yearlyPriceLoading = yearlyPriceLoading;
    this.yearlyPriceText = yearlyPriceText;
    this.yearlyTitleText = yearlyTitleText;
    this.yearlyUnitPriceText = yearlyUnitPriceText;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the layout inflater's attach rules. When attachToRoot is false, root only supplies
    // layout parameters and the returned binding's root is not added to it.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_subscribe, root, attachToRoot);
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent layout parameters until a
    // caller adds it to a container.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_subscribe, null, false);
  }

  public static ActivitySubscribeBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_subscribe, using the default binding component;
    // the cast assumes the registered binding class for this layout extends this type.
    return (ActivitySubscribeBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_subscribe);
  }
}

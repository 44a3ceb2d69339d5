/*
 * Maps Android layout resource ids to their data-binding classes, and maps tags back to resource
 * ids. A resource id passes through layoutCodes to a compact internal id from 1 to 72. The
 * internal id picks one of two create methods in blocks of 50, and that method checks the root
 * view's tag string before it builds the binding. getLayoutId runs the other way, from a tag
 * string to a resource id, and convertBrIdToString turns a binding-variable id into its name. The
 * static tables are filled once, layoutCodes when the class loads and the two nested holders on
 * first use, and every method only reads them after that.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityAccountInfoBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityAccountLoginBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityAlbumPreviewBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityImageQualityBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityLocationSearchBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityMyPageAlbumBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivitySelectPhotoBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivitySelfieconfirmBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivitySubscribeBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.AiBeautyContainerLayoutBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ArSanrioPurchaseLayoutBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.BeautyArEffectsFragmentBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.BeautyCropRotateFragmentBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.BeautyEffectNewFragmentBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.BeautyMakeupItemBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.BeautyMakeupTabItemBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.CameraBeautyActivityBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.CameraFragmentTopBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.CameraMovieActivityBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.CameraMvpActivityBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.CameraSwitchTabBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogAiBeautyGuideBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogArShareBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogComparePhotoShowBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogFilterRecommendBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogFrModifyInfoBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogGdprBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogMontageMaterialLoadingBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogMontageMultipleFaceBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogNewFeatureTestBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogPhotoProgressBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogReferral1BindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogShareBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogSkinToneBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogTipBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogWebShareBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FeatureDialogScroreBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FilterIapDialogBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentAiBeautyBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentArTextEditBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentBeautyBodyFaceBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentBeautyMakeupBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentBigPhotoBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentMakeupBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentMontageAdjustBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentMontageMaterialBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentMovieEffectBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentMovingAverageBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.HomeActivityGroupBBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ItemAlbumPhotoBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ItemBigPhotoBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ItemMakeupGroupBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ItemMakeupItemBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ItemMontageAdjustPageBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ItemMyPageAlbumBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ItemPhotoCountBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ItemPhotoDateBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ItemPreviewPhotoBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.LayoutBatchEditBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.LayoutBatchEditSwitchTabBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.LayoutCameraMovieGuideBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.LayoutMultiFaceBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.MosaicActivityBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.MovieBlurListFragmentBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.MovieIapDialogBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.NearbyItemBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.PuzzleActivityBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ShareNewFragmentBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ViewProcessShareLinkBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.DialogMemoryNotEnoughBindingImpl;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.GradientBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance fields, and every method reads only the static tables below. Any instance
 * therefore answers in the same way, and once class initialization has finished, calls only read
 * shared data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts only the exact tag string of
   * its layout; any other tag throws IllegalArgumentException with the layout name and the tag it
   * received. When getDataBinder is the caller, the tag is already known to be non-null.
   */
  private final ViewDataBinding createGroupOneBinding(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // The case labels are the private static final int constants declared further down. They are
    // compile-time constants because each one is set from a literal, and a computed value would
    // stop this switch from compiling.
    switch(internalId) {
      // Id 1 is the lowest internal id. Zero is never used as an id, because SparseIntArray.get
      // returns 0 for a key it does not hold, and getDataBinder treats 0 as a layout this mapper
      // does not own.
      case LAYOUT_ACTIVITY_ACCOUNT_INFO: {
        // The literal comes first in equals, so a tag of any type is compared without a cast. An
        // Integer, or a String with another suffix such as "_1", fails the test and falls through
        // to the throw.
        if ("layout/activity_account_info_0".equals(tag)) {
          // A new binding object is built on each successful call, and nothing here caches it, so
          // two calls for the same root view give two separate instances.
          return new ActivityAccountInfoBindingImpl(bindingComponent, view);
        }
        // The message is built by string concatenation, so the tag's toString output follows
        // "Received:". That makes a wrong tag easy to tell apart from a null tag, which
        // getDataBinder rejects earlier with its own message.
        throw new IllegalArgumentException("The tag for activity_account_info is invalid. Received: " + tag);
      }
      // Id 2: layoutCodes maps R.layout.activity_account_login to 2, and (2 - 1) / 50 = 0 selects
      // this method.
      case LAYOUT_ACTIVITY_ACCOUNT_LOGIN: {
        if ("layout/activity_account_login_0".equals(tag)) {
          return new ActivityAccountLoginBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_login is invalid. Received: " + tag);
      }
      // Id 3: getLayoutId("layout/activity_album_preview_0") returns
      // R.layout.activity_album_preview, which layoutCodes turns back into 3, so the tag and this
      // case match.
      case LAYOUT_ACTIVITY_ALBUM_PREVIEW: {
        if ("layout/activity_album_preview_0".equals(tag)) {
          return new ActivityAlbumPreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_album_preview is invalid. Received: " + tag);
      }
      // Id 4: the string checked here must be the same as the key for this layout in LayoutIdMap,
      // or getLayoutId and this check would disagree about the tag.
      case LAYOUT_ACTIVITY_IMAGE_QUALITY: {
        if ("layout/activity_image_quality_0".equals(tag)) {
          return new ActivityImageQualityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_quality is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_LOCATION_SEARCH: {
        if ("layout/activity_location_search_0".equals(tag)) {
          return new ActivityLocationSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_location_search is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_MY_PAGE_ALBUM: {
        if ("layout/activity_my_page_album_0".equals(tag)) {
          return new ActivityMyPageAlbumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_page_album is invalid. Received: " + tag);
      }
      // Id 7: only a root view tagged "layout/activity_select_photo_0" passes. A view inflated
      // from another layout but passed with this layout's resource id throws here.
      case LAYOUT_ACTIVITY_SELECT_PHOTO: {
        if ("layout/activity_select_photo_0".equals(tag)) {
          return new ActivitySelectPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_photo is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_SELFIECONFIRM: {
        if ("layout/activity_selfieconfirm_0".equals(tag)) {
          return new ActivitySelfieconfirmBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_selfieconfirm is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITY_SUBSCRIBE: {
        if ("layout/activity_subscribe_0".equals(tag)) {
          return new ActivitySubscribeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscribe is invalid. Received: " + tag);
      }
      // Id 10: the pattern is the same in every case, the tag "layout/" plus the layout name plus
      // "_0", compared in full with no prefix or pattern matching.
      case LAYOUT_AI_BEAUTY_CONTAINER_LAYOUT: {
        if ("layout/ai_beauty_container_layout_0".equals(tag)) {
          return new AiBeautyContainerLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ai_beauty_container_layout is invalid. Received: " + tag);
      }
      // Id 11: a case's position in the switch does not matter, only its constant does, but these
      // cases are listed in id order, like the puts in layoutCodes.
      case LAYOUT_AR_SANRIO_PURCHASE_LAYOUT: {
        if ("layout/ar_sanrio_purchase_layout_0".equals(tag)) {
          return new ArSanrioPurchaseLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ar_sanrio_purchase_layout is invalid. Received: " + tag);
      }
      case LAYOUT_BEAUTY_AR_EFFECTS_FRAGMENT: {
        if ("layout/beauty_ar_effects_fragment_0".equals(tag)) {
          return new BeautyArEffectsFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for beauty_ar_effects_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_BEAUTY_CROP_ROTATE_FRAGMENT: {
        if ("layout/beauty_crop_rotate_fragment_0".equals(tag)) {
          return new BeautyCropRotateFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for beauty_crop_rotate_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_BEAUTY_EFFECT_NEW_FRAGMENT: {
        if ("layout/beauty_effect_new_fragment_0".equals(tag)) {
          return new BeautyEffectNewFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for beauty_effect_new_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_BEAUTY_MAKEUP_ITEM: {
        if ("layout/beauty_makeup_item_0".equals(tag)) {
          return new BeautyMakeupItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for beauty_makeup_item is invalid. Received: " + tag);
      }
      case LAYOUT_BEAUTY_MAKEUP_TAB_ITEM: {
        if ("layout/beauty_makeup_tab_item_0".equals(tag)) {
          return new BeautyMakeupTabItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for beauty_makeup_tab_item is invalid. Received: " + tag);
      }
      // Id 17: reached when getDataBinder receives R.layout.camera_beauty_activity; (17 - 1) / 50
      // = 0 keeps it in this first group.
      case LAYOUT_CAMERA_BEAUTY_ACTIVITY: {
        if ("layout/camera_beauty_activity_0".equals(tag)) {
          return new CameraBeautyActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_beauty_activity is invalid. Received: " + tag);
      }
      case LAYOUT_CAMERA_FRAGMENT_TOP: {
        if ("layout/camera_fragment_top_0".equals(tag)) {
          return new CameraFragmentTopBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_fragment_top is invalid. Received: " + tag);
      }
      case LAYOUT_CAMERA_MOVIE_ACTIVITY: {
        if ("layout/camera_movie_activity_0".equals(tag)) {
          return new CameraMovieActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_movie_activity is invalid. Received: " + tag);
      }
      case LAYOUT_CAMERA_MVP_ACTIVITY: {
        if ("layout/camera_mvp_activity_0".equals(tag)) {
          return new CameraMvpActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_mvp_activity is invalid. Received: " + tag);
      }
      case LAYOUT_CAMERA_SWITCH_TAB: {
        if ("layout/camera_switch_tab_0".equals(tag)) {
          return new CameraSwitchTabBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for camera_switch_tab is invalid. Received: " + tag);
      }
      // Id 22: every case either returns or throws, so control never falls from one case into the
      // next despite the missing break statements.
      case LAYOUT_DIALOG_AI_BEAUTY_GUIDE: {
        if ("layout/dialog_ai_beauty_guide_0".equals(tag)) {
          return new DialogAiBeautyGuideBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ai_beauty_guide is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOG_AR_SHARE: {
        if ("layout/dialog_ar_share_0".equals(tag)) {
          return new DialogArShareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ar_share is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOG_COMPARE_PHOTO_SHOW: {
        if ("layout/dialog_compare_photo_show_0".equals(tag)) {
          return new DialogComparePhotoShowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_compare_photo_show is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOG_FILTER_RECOMMEND: {
        if ("layout/dialog_filter_recommend_0".equals(tag)) {
          return new DialogFilterRecommendBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_filter_recommend is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOG_FR_MODIFY_INFO: {
        if ("layout/dialog_fr_modify_info_0".equals(tag)) {
          return new DialogFrModifyInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fr_modify_info is invalid. Received: " + tag);
      }
      // Id 27: as with every case, a wrong tag throws instead of returning null, so
      // getDataBinder's caller sees an exception rather than a null binding for a known layout.
      case LAYOUT_DIALOG_GDPR: {
        if ("layout/dialog_gdpr_0".equals(tag)) {
          return new DialogGdprBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gdpr is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOG_MONTAGE_MATERIAL_LOADING: {
        if ("layout/dialog_montage_material_loading_0".equals(tag)) {
          return new DialogMontageMaterialLoadingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_montage_material_loading is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOG_MONTAGE_MULTIPLE_FACE: {
        if ("layout/dialog_montage_multiple_face_0".equals(tag)) {
          return new DialogMontageMultipleFaceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_montage_multiple_face is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOG_NEW_FEATURE_TEST: {
        if ("layout/dialog_new_feature_test_0".equals(tag)) {
          return new DialogNewFeatureTestBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_feature_test is invalid. Received: " + tag);
      }
      // Id 31: the binding class and the tag string name the same layout, and a change to either
      // side must keep both in step with the layoutCodes put for id 31.
      case LAYOUT_DIALOG_PHOTO_PROGRESS: {
        if ("layout/dialog_photo_progress_0".equals(tag)) {
          return new DialogPhotoProgressBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photo_progress is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOG_REFERRAL1: {
        if ("layout/dialog_referral1_0".equals(tag)) {
          return new DialogReferral1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_referral1 is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOG_SHARE: {
        if ("layout/dialog_share_0".equals(tag)) {
          return new DialogShareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOG_SKIN_TONE: {
        if ("layout/dialog_skin_tone_0".equals(tag)) {
          return new DialogSkinToneBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_skin_tone is invalid. Received: " + tag);
      }
      // Id 35: the round trip is getLayoutId("layout/dialog_tip_0") to R.layout.dialog_tip, then
      // layoutCodes to 35, then this case, which accepts that same string.
      case LAYOUT_DIALOG_TIP: {
        if ("layout/dialog_tip_0".equals(tag)) {
          return new DialogTipBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tip is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOG_WEB_SHARE: {
        if ("layout/dialog_web_share_0".equals(tag)) {
          return new DialogWebShareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_web_share is invalid. Received: " + tag);
      }
      // Id 37: this case is reached from R.layout.feature_dialog_scrore through the layoutCodes
      // put that pairs that layout with LAYOUT_FEATURE_DIALOG_SCROLL, and the tag checked below
      // uses the layout's name.
      case LAYOUT_FEATURE_DIALOG_SCROLL: {
        if ("layout/feature_dialog_scrore_0".equals(tag)) {
          return new FeatureDialogScroreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for feature_dialog_scrore is invalid. Received: " + tag);
      }
      case LAYOUT_FILTER_IAP_DIALOG: {
        if ("layout/filter_iap_dialog_0".equals(tag)) {
          return new FilterIapDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for filter_iap_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_AI_BEAUTY: {
        if ("layout/fragment_ai_beauty_0".equals(tag)) {
          return new FragmentAiBeautyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ai_beauty is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_AR_TEXT_EDIT: {
        if ("layout/fragment_ar_text_edit_0".equals(tag)) {
          return new FragmentArTextEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ar_text_edit is invalid. Received: " + tag);
      }
      // Id 41: (41 - 1) / 50 = 0, like every id up to 50.
      case LAYOUT_FRAGMENT_BEAUTY_BODY_FACE: {
        if ("layout/fragment_beauty_body_face_0".equals(tag)) {
          return new FragmentBeautyBodyFaceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_beauty_body_face is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_BEAUTY_MAKEUP: {
        if ("layout/fragment_beauty_makeup_0".equals(tag)) {
          return new FragmentBeautyMakeupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_beauty_makeup is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_BIG_PHOTO: {
        if ("layout/fragment_big_photo_0".equals(tag)) {
          return new FragmentBigPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_big_photo is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_MAKEUP: {
        if ("layout/fragment_makeup_0".equals(tag)) {
          return new FragmentMakeupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_makeup is invalid. Received: " + tag);
      }
      // Id 45: this case and the next one, 46, belong to two neighbouring layouts in layoutCodes,
      // and each checks only its own tag.
      case LAYOUT_FRAGMENT_MONTAGE_ADJUST: {
        if ("layout/fragment_montage_adjust_0".equals(tag)) {
          return new FragmentMontageAdjustBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_montage_adjust is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_MONTAGE_MATERIAL: {
        if ("layout/fragment_montage_material_0".equals(tag)) {
          return new FragmentMontageMaterialBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_montage_material is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_MOVIE_EFFECT: {
        if ("layout/fragment_movie_effect_0".equals(tag)) {
          return new FragmentMovieEffectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_movie_effect is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENT_MOVING_AVERAGE: {
        if ("layout/fragment_moving_average_0".equals(tag)) {
          return new FragmentMovingAverageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moving_average is invalid. Received: " + tag);
      }
      // Id 49: getLayoutId("layout/home_activity_group_b_0") returns the resource id that
      // layoutCodes maps to 49.
      case LAYOUT_HOME_ACTIVITY_GROUP_B: {
        if ("layout/home_activity_group_b_0".equals(tag)) {
          return new HomeActivityGroupBBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_activity_group_b is invalid. Received: " + tag);
      }
      // Id 50 is the last case in this switch. A new layout given id 73 would not come here; it
      // would get group index (73 - 1) / 50 = 1.
      case LAYOUT_ITEM_ALBUM_PHOTO: {
        if ("layout/item_album_photo_0".equals(tag)) {
          return new ItemAlbumPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_album_photo is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above. getDataBinder never sends ids 51 to 72 here,
    // because its formula routes them to the second group.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 72, with the same tag rule as createGroupOneBinding.
   * Ids from the first group have no case here and return null.
   */
  private final ViewDataBinding createGroupTwoBinding(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51: reached when getDataBinder receives R.layout.item_big_photo, which layoutCodes maps
      // to 51.
      case  LAYOUT_ITEM_BIG_PHOTO: {
        if ("layout/item_big_photo_0".equals(tag)) {
          return new ItemBigPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_big_photo is invalid. Received: " + tag);
      }
      // Id 52: the tag rule is the same as in the first group, an exact match of "layout/" plus
      // the name plus "_0", or IllegalArgumentException.
      case  LAYOUT_ITEM_MAKEUP_GROUP: {
        if ("layout/item_makeup_group_0".equals(tag)) {
          return new ItemMakeupGroupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_makeup_group is invalid. Received: " + tag);
      }
      // Id 53: (53 - 1) / 50 = 52 / 50 = 1 in integer division, so this case must stay in the
      // second method.
      case  LAYOUT_ITEM_MAKEUP_ITEM: {
        if ("layout/item_makeup_item_0".equals(tag)) {
          return new ItemMakeupItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_makeup_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_MONTAGE_ADJUST_PAGE: {
        if ("layout/item_montage_adjust_page_0".equals(tag)) {
          return new ItemMontageAdjustPageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_montage_adjust_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_MY_PAGE_ALBUM: {
        if ("layout/item_my_page_album_0".equals(tag)) {
          return new ItemMyPageAlbumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_page_album is invalid. Received: " + tag);
      }
      // Id 56: getLayoutId("layout/item_photo_count_0") returns R.layout.item_photo_count, which
      // leads back here through layoutCodes.
      case  LAYOUT_ITEM_PHOTO_COUNT: {
        if ("layout/item_photo_count_0".equals(tag)) {
          return new ItemPhotoCountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_count is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_PHOTO_DATE: {
        if ("layout/item_photo_date_0".equals(tag)) {
          return new ItemPhotoDateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_date is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEM_PREVIEW_PHOTO: {
        if ("layout/item_preview_photo_0".equals(tag)) {
          return new ItemPreviewPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_preview_photo is invalid. Received: " + tag);
      }
      // Id 59: only the exact tag passes; a trailing space or a different suffix makes equals
      // false and leads to the throw below.
      case  LAYOUT_LAYOUT_BATCH_EDIT: {
        if ("layout/layout_batch_edit_0".equals(tag)) {
          return new LayoutBatchEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_batch_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUT_BATCH_EDIT_SWITCH_TAB: {
        if ("layout/layout_batch_edit_switch_tab_0".equals(tag)) {
          return new LayoutBatchEditSwitchTabBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_batch_edit_switch_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUT_CAMERA_MOVIE_GUIDE: {
        if ("layout/layout_camera_movie_guide_0".equals(tag)) {
          return new LayoutCameraMovieGuideBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_camera_movie_guide is invalid. Received: " + tag);
      }
      // Id 62: each call that passes the check builds a fresh binding, with nothing shared between
      // calls.
      case  LAYOUT_LAYOUT_MULTI_FACE: {
        if ("layout/layout_multi_face_0".equals(tag)) {
          return new LayoutMultiFaceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_multi_face is invalid. Received: " + tag);
      }
      case  LAYOUT_MOSAIC_ACTIVITY: {
        if ("layout/mosaic_activity_0".equals(tag)) {
          return new MosaicActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mosaic_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MOVIE_BLUR_LIST_FRAGMENT: {
        if ("layout/movie_blur_list_fragment_0".equals(tag)) {
          return new MovieBlurListFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for movie_blur_list_fragment is invalid. Received: " + tag);
      }
      // Id 65: the layout name in the message matches the one in the tag check, so the error names
      // the layout whose tag was expected.
      case  LAYOUT_MOVIE_IAP_DIALOG: {
        if ("layout/movie_iap_dialog_0".equals(tag)) {
          return new MovieIapDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for movie_iap_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_NEARBY_ITEM: {
        if ("layout/nearby_item_0".equals(tag)) {
          return new NearbyItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for nearby_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PUZZLE_ACTIVITY: {
        if ("layout/puzzle_activity_0".equals(tag)) {
          return new PuzzleActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for puzzle_activity is invalid. Received: " + tag);
      }
      // Id 68: listed in id order, like the matching put in layoutCodes.
      case  LAYOUT_SHARE_NEW_FRAGMENT: {
        if ("layout/share_new_fragment_0".equals(tag)) {
          return new ShareNewFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for share_new_fragment is invalid. Received: " + tag);
      }
      // Id 69: this layout, view_process_share_link, comes just before the three entries with ids
      // 70 to 72.
      case  LAYOUT_VIEW_PROCESS_SHARE_LINK: {
        if ("layout/view_process_share_link_0".equals(tag)) {
          return new ViewProcessShareLinkBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_process_share_link is invalid. Received: " + tag);
      }
      // Id 70 sits in this method because (70 - 1) / 50 = 1. Moving the case into
      // createGroupOneBinding would leave it unreachable, and getDataBinder would return null for
      // that layout.
      case  LAYOUT_ACTIVITY_CAMERA: {
        if ("layout/activity_camera_0".equals(tag)) {
          return new ActivityCameraBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
      }
      // Id 71: reached from R.layout.dialog_memory_not_enough; 70 / 50 = 1.
      case  LAYOUT_DIALOG_MEMORY_NOT_ENOUGH: {
        if ("layout/dialog_memory_not_enough_0".equals(tag)) {
          return new DialogMemoryNotEnoughBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_memory_not_enough is invalid. Received: " + tag);
      }
      // Id 72 is the highest id in use: (72 - 1) / 50 = 71 / 50 = 1. Ids up to 100 would still
      // give index 1 and come to this method.
      case  LAYOUT_GRADIENT: {
        if ("layout/gradient_0".equals(tag)) {
          return new GradientBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for gradient is invalid. Received: " + tag);
      }
    }
    // This is reached only if the id has no case above. getDataBinder passes ids 51 to 100 here,
    // and only 51 to 72 exist.
    return null;
  }

  /**
   * Turns a layout resource id into its binding in three steps. layoutCodes translates the
   * resource id to an internal id, the root view's tag is read, and the group switch picks the
   * create method. A layout missing from layoutCodes returns null without touching the view. A
   * known layout whose view has no tag throws RuntimeException, and a tag that does not match
   * throws IllegalArgumentException from the create method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get with no default argument returns 0 for a key it does not hold, so any
    // resource id not put into layoutCodes gives 0 here.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Only ids of 1 and above are routed, and 0 means the layout is not in layoutCodes. The tag is
    // read only after this test, so a view from a layout this mapper does not handle does not need
    // a tag.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read, and the create methods compare it with the expected
      // string for their layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails here, before any group is chosen, with a
        // message that does not name the layout.
        throw new RuntimeException("view must have a tag");
      }
      // The internal ids are split into groups of 50, one create method per group: (id - 1) / 50
      // gives 0 for ids 1 to 50 and 1 for ids 51 to 72. For example, 50 gives 49 / 50 = 0 and 51
      // gives 50 / 50 = 1. Each id must sit in the switch of the group this formula picks. A group
      // index of 2 or more has no case here, so an id above 100 would fall through and return null
      // until a third create method is added.
      switch ((localizedLayoutId - 1) / 50) {
        // Group index 0 covers internal ids 1 to 50.
        case 0: {
          return createGroupOneBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // Group index 1 covers ids 51 to 100 by the formula, of which only 51 to 72 have cases.
        case 1: {
          return createGroupTwoBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only for a layout that is not in layoutCodes. For ids 1 to 72, the switch above
    // either returns a binding or throws.
    return null;
  }

  /**
   * Form for a binding that spans several root views. For a layout known to layoutCodes it reads
   * the first view's tag and throws RuntimeException when that tag is null; a null or empty array
   * skips the lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Check for a tagged layout
    if (views != null && views.length != 0) {
      // Same translation as in the single-view form, giving 0 for a layout this mapper does not
      // hold.
      int localizedLayoutId = layoutCodes.get(layoutId);
      if(localizedLayoutId > 0) {
        // views[0] exists here because the length test above rules out an empty array, and only
        // the first view's tag is checked.
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }
    // Every path through this method that does not throw ends at this line.
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/dialog_tip_0" to the resource id
   * R.layout.dialog_tip. It returns 0 for not found, the same value layoutCodes gives for an
   * unknown resource id, so passing that 0 on to getDataBinder yields null.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also return null here, because no null key is ever put, so this
    // early return gives the same 0 without the lookup.
    if (tag == null) {
      return 0;
    }
    // The first use of LayoutIdMap here runs its static initializer, so the 72-entry map is built
    // on the first call to getLayoutId rather than when this class loads.
    Integer tmpVal = LayoutIdMap.tagToLayoutId.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the null test comes before the
    // return. A tag not in the map, such as one ending in "_1", gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name. Ids 0 to 12 have names, and any other id, negative or
   * above 12, returns null because SparseArray.get gives null for a key it does not hold. For
   * example, 7 returns "title".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // BrNameMap is initialised on the first call, in the same way LayoutIdMap is on the first
    // getLayoutId call.
    String tmpVal = BrNameMap.brIdToName.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call. The list holds one new instance of the base-adapters mapper
   * from the data-binding library, so layouts it handles are resolved through that mapper and not
   * through this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  // LayoutId Cache
  private static final int LAYOUT_ACTIVITY_ACCOUNT_INFO = 1;

  /**
   * The internal ids are dense and start at 1, each constant one more than the one before. Each
   * value must be distinct: two layouts sharing an id would reach the same case, and the tag check
   * would then fail for one of them.
   */
  private static final int LAYOUT_ACTIVITY_ACCOUNT_LOGIN = 2;

  private static final int LAYOUT_ACTIVITY_ALBUM_PREVIEW = 3;

  private static final int LAYOUT_ACTIVITY_IMAGE_QUALITY = 4;

  private static final int LAYOUT_ACTIVITY_LOCATION_SEARCH = 5;

  private static final int LAYOUT_ACTIVITY_MY_PAGE_ALBUM = 6;

  private static final int LAYOUT_ACTIVITY_SELECT_PHOTO = 7;

  private static final int LAYOUT_ACTIVITY_SELFIECONFIRM = 8;

  private static final int LAYOUT_ACTIVITY_SUBSCRIBE = 9;

  private static final int LAYOUT_AI_BEAUTY_CONTAINER_LAYOUT = 10;

  private static final int LAYOUT_AR_SANRIO_PURCHASE_LAYOUT = 11;

  private static final int LAYOUT_BEAUTY_AR_EFFECTS_FRAGMENT = 12;

  private static final int LAYOUT_BEAUTY_CROP_ROTATE_FRAGMENT = 13;

  private static final int LAYOUT_BEAUTY_EFFECT_NEW_FRAGMENT = 14;

  private static final int LAYOUT_BEAUTY_MAKEUP_ITEM = 15;

  private static final int LAYOUT_BEAUTY_MAKEUP_TAB_ITEM = 16;

  private static final int LAYOUT_CAMERA_BEAUTY_ACTIVITY = 17;

  private static final int LAYOUT_CAMERA_FRAGMENT_TOP = 18;

  private static final int LAYOUT_CAMERA_MOVIE_ACTIVITY = 19;

  private static final int LAYOUT_CAMERA_MVP_ACTIVITY = 20;

  private static final int LAYOUT_CAMERA_SWITCH_TAB = 21;

  private static final int LAYOUT_DIALOG_AI_BEAUTY_GUIDE = 22;

  private static final int LAYOUT_DIALOG_AR_SHARE = 23;

  private static final int LAYOUT_DIALOG_COMPARE_PHOTO_SHOW = 24;

  private static final int LAYOUT_DIALOG_FILTER_RECOMMEND = 25;

  private static final int LAYOUT_DIALOG_FR_MODIFY_INFO = 26;

  private static final int LAYOUT_DIALOG_GDPR = 27;

  private static final int LAYOUT_DIALOG_MONTAGE_MATERIAL_LOADING = 28;

  private static final int LAYOUT_DIALOG_MONTAGE_MULTIPLE_FACE = 29;

  private static final int LAYOUT_DIALOG_NEW_FEATURE_TEST = 30;

  private static final int LAYOUT_DIALOG_PHOTO_PROGRESS = 31;

  private static final int LAYOUT_DIALOG_REFERRAL1 = 32;

  private static final int LAYOUT_DIALOG_SHARE = 33;

  private static final int LAYOUT_DIALOG_SKIN_TONE = 34;

  private static final int LAYOUT_DIALOG_TIP = 35;

  private static final int LAYOUT_DIALOG_WEB_SHARE = 36;

  private static final int LAYOUT_FEATURE_DIALOG_SCROLL = 37;

  private static final int LAYOUT_FILTER_IAP_DIALOG = 38;

  private static final int LAYOUT_FRAGMENT_AI_BEAUTY = 39;

  private static final int LAYOUT_FRAGMENT_AR_TEXT_EDIT = 40;

  private static final int LAYOUT_FRAGMENT_BEAUTY_BODY_FACE = 41;

  private static final int LAYOUT_FRAGMENT_BEAUTY_MAKEUP = 42;

  private static final int LAYOUT_FRAGMENT_BIG_PHOTO = 43;

  private static final int LAYOUT_FRAGMENT_MAKEUP = 44;

  private static final int LAYOUT_FRAGMENT_MONTAGE_ADJUST = 45;

  private static final int LAYOUT_FRAGMENT_MONTAGE_MATERIAL = 46;

  private static final int LAYOUT_FRAGMENT_MOVIE_EFFECT = 47;

  private static final int LAYOUT_FRAGMENT_MOVING_AVERAGE = 48;

  private static final int LAYOUT_HOME_ACTIVITY_GROUP_B = 49;

  /**
   * Marks the end of the first block: 50 is the highest id createGroupOneBinding has a case for.
   */
  private static final int LAYOUT_ITEM_ALBUM_PHOTO = 50;

  /**
   * First id of the second block, so its case is in createGroupTwoBinding.
   */
  private static final int LAYOUT_ITEM_BIG_PHOTO = 51;

  private static final int LAYOUT_ITEM_MAKEUP_GROUP = 52;

  private static final int LAYOUT_ITEM_MAKEUP_ITEM = 53;

  private static final int LAYOUT_ITEM_MONTAGE_ADJUST_PAGE = 54;

  private static final int LAYOUT_ITEM_MY_PAGE_ALBUM = 55;

  private static final int LAYOUT_ITEM_PHOTO_COUNT = 56;

  private static final int LAYOUT_ITEM_PHOTO_DATE = 57;

  private static final int LAYOUT_ITEM_PREVIEW_PHOTO = 58;

  private static final int LAYOUT_LAYOUT_BATCH_EDIT = 59;

  private static final int LAYOUT_LAYOUT_BATCH_EDIT_SWITCH_TAB = 60;

  private static final int LAYOUT_LAYOUT_CAMERA_MOVIE_GUIDE = 61;

  private static final int LAYOUT_LAYOUT_MULTI_FACE = 62;

  private static final int LAYOUT_MOSAIC_ACTIVITY = 63;

  private static final int LAYOUT_MOVIE_BLUR_LIST_FRAGMENT = 64;

  private static final int LAYOUT_MOVIE_IAP_DIALOG = 65;

  private static final int LAYOUT_NEARBY_ITEM = 66;

  private static final int LAYOUT_PUZZLE_ACTIVITY = 67;

  private static final int LAYOUT_SHARE_NEW_FRAGMENT = 68;

  /**
   * The last id of the first table; 70 to 72 follow for the camera screen, its memory dialog and
   * its colour-plus guide stub.
   */
  private static final int LAYOUT_VIEW_PROCESS_SHARE_LINK = 69;

  /**
   * Ids 70 to 72 follow view_process_share_link here, in layoutCodes and in tagToLayoutId, and
   * their cases are in the second group.
   */
  private static final int LAYOUT_ACTIVITY_CAMERA = 70;

  private static final int LAYOUT_DIALOG_MEMORY_NOT_ENOUGH = 71;

  /**
   * The highest id, equal to the capacity given to layoutCodes and tagToLayoutId.
   */
  private static final int LAYOUT_GRADIENT = 72;

  /**
   * The capacity of 72 matches the number of internal ids. The ids run from 1 to 72 with no gaps,
   * and the grouping in getDataBinder depends on that. A new layout has to take the next free id
   * and go into the create method its id maps to.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(72);

  static {
    // Keys come from the app's R.layout and values are the internal ids. SparseIntArray keeps its
    // keys sorted and searches them by bisection, so a get in getDataBinder needs about 7
    // comparisons for 72 keys. A repeated key would overwrite the earlier value.
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_account_info, LAYOUT_ACTIVITY_ACCOUNT_INFO);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_account_login, LAYOUT_ACTIVITY_ACCOUNT_LOGIN);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_album_preview, LAYOUT_ACTIVITY_ALBUM_PREVIEW);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_image_quality, LAYOUT_ACTIVITY_IMAGE_QUALITY);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_location_search, LAYOUT_ACTIVITY_LOCATION_SEARCH);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_my_page_album, LAYOUT_ACTIVITY_MY_PAGE_ALBUM);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_select_photo, LAYOUT_ACTIVITY_SELECT_PHOTO);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_selfieconfirm, LAYOUT_ACTIVITY_SELFIECONFIRM);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_subscribe, LAYOUT_ACTIVITY_SUBSCRIBE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.ai_beauty_container_layout, LAYOUT_AI_BEAUTY_CONTAINER_LAYOUT);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.ar_sanrio_purchase_layout, LAYOUT_AR_SANRIO_PURCHASE_LAYOUT);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_ar_effects_fragment, LAYOUT_BEAUTY_AR_EFFECTS_FRAGMENT);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_crop_rotate_fragment, LAYOUT_BEAUTY_CROP_ROTATE_FRAGMENT);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_effect_new_fragment, LAYOUT_BEAUTY_EFFECT_NEW_FRAGMENT);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_makeup_item, LAYOUT_BEAUTY_MAKEUP_ITEM);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_makeup_tab_item, LAYOUT_BEAUTY_MAKEUP_TAB_ITEM);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_beauty_activity, LAYOUT_CAMERA_BEAUTY_ACTIVITY);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_fragment_top, LAYOUT_CAMERA_FRAGMENT_TOP);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_movie_activity, LAYOUT_CAMERA_MOVIE_ACTIVITY);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_mvp_activity, LAYOUT_CAMERA_MVP_ACTIVITY);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_switch_tab, LAYOUT_CAMERA_SWITCH_TAB);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_ai_beauty_guide, LAYOUT_DIALOG_AI_BEAUTY_GUIDE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_ar_share, LAYOUT_DIALOG_AR_SHARE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_compare_photo_show, LAYOUT_DIALOG_COMPARE_PHOTO_SHOW);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_filter_recommend, LAYOUT_DIALOG_FILTER_RECOMMEND);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_fr_modify_info, LAYOUT_DIALOG_FR_MODIFY_INFO);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_gdpr, LAYOUT_DIALOG_GDPR);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_montage_material_loading, LAYOUT_DIALOG_MONTAGE_MATERIAL_LOADING);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_montage_multiple_face, LAYOUT_DIALOG_MONTAGE_MULTIPLE_FACE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_new_feature_test, LAYOUT_DIALOG_NEW_FEATURE_TEST);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_photo_progress, LAYOUT_DIALOG_PHOTO_PROGRESS);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_referral1, LAYOUT_DIALOG_REFERRAL1);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_share, LAYOUT_DIALOG_SHARE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_skin_tone, LAYOUT_DIALOG_SKIN_TONE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_tip, LAYOUT_DIALOG_TIP);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_web_share, LAYOUT_DIALOG_WEB_SHARE);
    // Pairs R.layout.feature_dialog_scrore with id 37. This put is the only link between that
    // resource and the LAYOUT_FEATURE_DIALOG_SCROLL case in createGroupOneBinding.
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.feature_dialog_scrore, LAYOUT_FEATURE_DIALOG_SCROLL);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.filter_iap_dialog, LAYOUT_FILTER_IAP_DIALOG);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_ai_beauty, LAYOUT_FRAGMENT_AI_BEAUTY);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_ar_text_edit, LAYOUT_FRAGMENT_AR_TEXT_EDIT);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_beauty_body_face, LAYOUT_FRAGMENT_BEAUTY_BODY_FACE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_beauty_makeup, LAYOUT_FRAGMENT_BEAUTY_MAKEUP);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_big_photo, LAYOUT_FRAGMENT_BIG_PHOTO);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_makeup, LAYOUT_FRAGMENT_MAKEUP);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_montage_adjust, LAYOUT_FRAGMENT_MONTAGE_ADJUST);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_montage_material, LAYOUT_FRAGMENT_MONTAGE_MATERIAL);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_movie_effect, LAYOUT_FRAGMENT_MOVIE_EFFECT);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_moving_average, LAYOUT_FRAGMENT_MOVING_AVERAGE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.home_activity_group_b, LAYOUT_HOME_ACTIVITY_GROUP_B);
    // Id 50 ends the run of puts that getDataBinder routes to createGroupOneBinding.
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_album_photo, LAYOUT_ITEM_ALBUM_PHOTO);
    // Id 51 starts the run that goes to createGroupTwoBinding, even though its put simply follows
    // the previous one.
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_big_photo, LAYOUT_ITEM_BIG_PHOTO);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_makeup_group, LAYOUT_ITEM_MAKEUP_GROUP);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_makeup_item, LAYOUT_ITEM_MAKEUP_ITEM);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_montage_adjust_page, LAYOUT_ITEM_MONTAGE_ADJUST_PAGE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_my_page_album, LAYOUT_ITEM_MY_PAGE_ALBUM);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_photo_count, LAYOUT_ITEM_PHOTO_COUNT);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_photo_date, LAYOUT_ITEM_PHOTO_DATE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_preview_photo, LAYOUT_ITEM_PREVIEW_PHOTO);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_batch_edit, LAYOUT_LAYOUT_BATCH_EDIT);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_batch_edit_switch_tab, LAYOUT_LAYOUT_BATCH_EDIT_SWITCH_TAB);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_camera_movie_guide, LAYOUT_LAYOUT_CAMERA_MOVIE_GUIDE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_multi_face, LAYOUT_LAYOUT_MULTI_FACE);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.mosaic_activity, LAYOUT_MOSAIC_ACTIVITY);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.movie_blur_list_fragment, LAYOUT_MOVIE_BLUR_LIST_FRAGMENT);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.movie_iap_dialog, LAYOUT_MOVIE_IAP_DIALOG);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.nearby_item, LAYOUT_NEARBY_ITEM);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.puzzle_activity, LAYOUT_PUZZLE_ACTIVITY);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.share_new_fragment, LAYOUT_SHARE_NEW_FRAGMENT);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.view_process_share_link, LAYOUT_VIEW_PROCESS_SHARE_LINK);
    // Ids 70 to 72 are added last. Their order here does not affect lookups, because
    // SparseIntArray places each key in sorted position when it is put.
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_camera, LAYOUT_ACTIVITY_CAMERA);
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_memory_not_enough, LAYOUT_DIALOG_MEMORY_NOT_ENOUGH);
    // After this last put, layoutCodes holds 72 entries, equal to its initial capacity, so its
    // backing arrays never had to grow.
    layoutCodes.put(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.gradient, LAYOUT_GRADIENT);
  }

  /**
   * Holder class whose static map is built only when getLayoutId first reads it. The JVM runs a
   * class's static initializer once and under its own lock, so concurrent first calls all see the
   * finished map.
   */
  private static class LayoutIdMap {
    /**
     * Given a capacity of 72, HashMap rounds the table up to 128 slots, with a resize threshold of
     * 96 at the default load factor. All 72 entries therefore fit without a rehash.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(72);

    static {
      // Each key is the exact tag string that the matching create method checks, so getLayoutId
      // followed by getDataBinder leads back to the same case. For example, "layout/dialog_tip_0"
      // gives R.layout.dialog_tip, layoutCodes gives 35, and case 35 accepts that string.
      tagToLayoutId.put("layout/activity_account_info_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_account_info);
      tagToLayoutId.put("layout/activity_account_login_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_account_login);
      tagToLayoutId.put("layout/activity_album_preview_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_album_preview);
      tagToLayoutId.put("layout/activity_image_quality_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_image_quality);
      tagToLayoutId.put("layout/activity_location_search_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_location_search);
      tagToLayoutId.put("layout/activity_my_page_album_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_my_page_album);
      tagToLayoutId.put("layout/activity_select_photo_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_select_photo);
      tagToLayoutId.put("layout/activity_selfieconfirm_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_selfieconfirm);
      tagToLayoutId.put("layout/activity_subscribe_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_subscribe);
      tagToLayoutId.put("layout/ai_beauty_container_layout_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.ai_beauty_container_layout);
      tagToLayoutId.put("layout/ar_sanrio_purchase_layout_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.ar_sanrio_purchase_layout);
      tagToLayoutId.put("layout/beauty_ar_effects_fragment_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_ar_effects_fragment);
      tagToLayoutId.put("layout/beauty_crop_rotate_fragment_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_crop_rotate_fragment);
      tagToLayoutId.put("layout/beauty_effect_new_fragment_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_effect_new_fragment);
      tagToLayoutId.put("layout/beauty_makeup_item_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_makeup_item);
      tagToLayoutId.put("layout/beauty_makeup_tab_item_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_makeup_tab_item);
      tagToLayoutId.put("layout/camera_beauty_activity_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_beauty_activity);
      tagToLayoutId.put("layout/camera_fragment_top_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_fragment_top);
      tagToLayoutId.put("layout/camera_movie_activity_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_movie_activity);
      tagToLayoutId.put("layout/camera_mvp_activity_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_mvp_activity);
      tagToLayoutId.put("layout/camera_switch_tab_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_switch_tab);
      tagToLayoutId.put("layout/dialog_ai_beauty_guide_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_ai_beauty_guide);
      tagToLayoutId.put("layout/dialog_ar_share_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_ar_share);
      tagToLayoutId.put("layout/dialog_compare_photo_show_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_compare_photo_show);
      tagToLayoutId.put("layout/dialog_filter_recommend_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_filter_recommend);
      tagToLayoutId.put("layout/dialog_fr_modify_info_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_fr_modify_info);
      tagToLayoutId.put("layout/dialog_gdpr_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_gdpr);
      tagToLayoutId.put("layout/dialog_montage_material_loading_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_montage_material_loading);
      tagToLayoutId.put("layout/dialog_montage_multiple_face_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_montage_multiple_face);
      tagToLayoutId.put("layout/dialog_new_feature_test_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_new_feature_test);
      tagToLayoutId.put("layout/dialog_photo_progress_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_photo_progress);
      tagToLayoutId.put("layout/dialog_referral1_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_referral1);
      tagToLayoutId.put("layout/dialog_share_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_share);
      tagToLayoutId.put("layout/dialog_skin_tone_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_skin_tone);
      tagToLayoutId.put("layout/dialog_tip_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_tip);
      tagToLayoutId.put("layout/dialog_web_share_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_web_share);
      // This key must stay equal to the string createGroupOneBinding tests for this layout.
      // Changing one string without the other would break the round trip through getLayoutId.
      tagToLayoutId.put("layout/feature_dialog_scrore_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.feature_dialog_scrore);
      tagToLayoutId.put("layout/filter_iap_dialog_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.filter_iap_dialog);
      tagToLayoutId.put("layout/fragment_ai_beauty_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_ai_beauty);
      tagToLayoutId.put("layout/fragment_ar_text_edit_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_ar_text_edit);
      tagToLayoutId.put("layout/fragment_beauty_body_face_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_beauty_body_face);
      tagToLayoutId.put("layout/fragment_beauty_makeup_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_beauty_makeup);
      tagToLayoutId.put("layout/fragment_big_photo_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_big_photo);
      tagToLayoutId.put("layout/fragment_makeup_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_makeup);
      tagToLayoutId.put("layout/fragment_montage_adjust_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_montage_adjust);
      tagToLayoutId.put("layout/fragment_montage_material_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_montage_material);
      tagToLayoutId.put("layout/fragment_movie_effect_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_movie_effect);
      tagToLayoutId.put("layout/fragment_moving_average_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_moving_average);
      tagToLayoutId.put("layout/home_activity_group_b_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.home_activity_group_b);
      // Tag for id 50, the last layout in the first create method.
      tagToLayoutId.put("layout/item_album_photo_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_album_photo);
      // Tag for id 51, the first layout in the second create method.
      tagToLayoutId.put("layout/item_big_photo_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_big_photo);
      tagToLayoutId.put("layout/item_makeup_group_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_makeup_group);
      tagToLayoutId.put("layout/item_makeup_item_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_makeup_item);
      tagToLayoutId.put("layout/item_montage_adjust_page_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_montage_adjust_page);
      tagToLayoutId.put("layout/item_my_page_album_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_my_page_album);
      tagToLayoutId.put("layout/item_photo_count_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_photo_count);
      tagToLayoutId.put("layout/item_photo_date_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_photo_date);
      tagToLayoutId.put("layout/item_preview_photo_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_preview_photo);
      tagToLayoutId.put("layout/layout_batch_edit_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_batch_edit);
      tagToLayoutId.put("layout/layout_batch_edit_switch_tab_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_batch_edit_switch_tab);
      tagToLayoutId.put("layout/layout_camera_movie_guide_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_camera_movie_guide);
      tagToLayoutId.put("layout/layout_multi_face_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_multi_face);
      tagToLayoutId.put("layout/mosaic_activity_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.mosaic_activity);
      tagToLayoutId.put("layout/movie_blur_list_fragment_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.movie_blur_list_fragment);
      tagToLayoutId.put("layout/movie_iap_dialog_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.movie_iap_dialog);
      tagToLayoutId.put("layout/nearby_item_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.nearby_item);
      tagToLayoutId.put("layout/puzzle_activity_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.puzzle_activity);
      tagToLayoutId.put("layout/share_new_fragment_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.share_new_fragment);
      tagToLayoutId.put("layout/view_process_share_link_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.view_process_share_link);
      // Entries for ids 70 to 72 come last. HashMap lookups do not depend on insertion order, so
      // their position only keeps this list lined up with layoutCodes.
      tagToLayoutId.put("layout/activity_camera_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_camera);
      tagToLayoutId.put("layout/dialog_memory_not_enough_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_memory_not_enough);
      // The 72nd and last entry, one for each internal id.
      tagToLayoutId.put("layout/gradient_0", com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.gradient);
    }
  }

  /**
   * Second holder, built on the first call to convertBrIdToString. Its keys run from 0 to 12 with
   * no gaps.
   */
  private static class BrNameMap {
    /**
     * A capacity of 14 covers the 13 entries put below, so the backing arrays are not resized.
     */
    static final SparseArray<String> brIdToName = new SparseArray<String>(14);

    static {
      // Id 0 is taken by "_all", so the named variables below start at 1.
      brIdToName.put(0, "_all");
      // The puts go in ascending key order. Because SparseArray keeps keys sorted, each new key
      // lands after all the existing ones, and no entry has to shift.
      brIdToName.put(1, "negativeText");
      brIdToName.put(2, "negativeListener");
      brIdToName.put(3, "showColorPlusLoading");
      brIdToName.put(4, "isA");
      brIdToName.put(5, "cancelClickListener");
      brIdToName.put(6, "referralClickListener");
      // Id 7; this is the entry behind the "title" result for convertBrIdToString(7).
      brIdToName.put(7, "title");
      brIdToName.put(8, "positiveText");
      brIdToName.put(9, "showColorPlusSwitch");
      brIdToName.put(10, "positiveListener");
      brIdToName.put(11, "content");
      // Id 12 is the last entry, so a lookup for 13 or any higher id returns null.
      brIdToName.put(12, "enabled");
    }
  }
}

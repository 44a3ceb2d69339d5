/*
 * Supplies the concrete binding for the camera layout. A static table maps each view id to a slot;
 * mapBindings walks the inflated tree once to fill a 163-slot array; and the constructor hands
 * those slots, cast or wrapped, to the parent's fields in order. Seventeen stub proxies are linked
 * back to this binding, and three included layouts get their own child bindings. One dirty-flag
 * word, guarded by the object lock, records whether a rebind is pending. executeBindings clears
 * that flag, then refreshes each inflated stub's binding and the three child bindings; the layout
 * itself declares no variables and observes no fields.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.ViewStubProxy;
import com.airbnb.lottie.LottieAnimationView;
import com.norsato.widget.IconFrontView2;
import com.norsato.widget.LoadingView;
import com.norsato.widget.SwitchButton;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class ActivityCameraBindingImpl extends ActivityCameraBinding {

  /**
   * Id-to-slot table read by mapBindings. Slots run from 1 to 162, and slot 0 is never assigned.
   * Each number must equal the index the constructor reads. For example, R.id.adjust_button maps
   * to 1, bindings[1] is cast to View, and it becomes adjustButton, the first view argument.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.adjust_button, 1);
    sViewsWithIds.put(R.id.ar_bgm_button, 2);
    sViewsWithIds.put(R.id.ar_bgm_switch, 3);
    sViewsWithIds.put(R.id.ar_core_animation, 4);
    sViewsWithIds.put(R.id.ar_core_switch, 5);
    sViewsWithIds.put(R.id.ar_core_tip_layout, 6);
    sViewsWithIds.put(R.id.ar_core_tip_text, 7);
    sViewsWithIds.put(R.id.ar_diy_toggle, 8);
    // Slot 9 is cast to ImageView and becomes arFullButton, although the id is named mIvAr.
    sViewsWithIds.put(R.id.mIvAr, 9);
    sViewsWithIds.put(R.id.ar_guide_view, 10);
    sViewsWithIds.put(R.id.ar_helper_stub, 11);
    sViewsWithIds.put(R.id.ar_hint_text, 12);
    sViewsWithIds.put(R.id.ar_hint_view, 13);
    sViewsWithIds.put(R.id.ar_id_text, 14);
    sViewsWithIds.put(R.id.ar_loading_view, 15);
    sViewsWithIds.put(R.id.ar_location_stub, 16);
    sViewsWithIds.put(R.id.ar_online_tip_stub, 17);
    sViewsWithIds.put(R.id.ar_panel_view, 18);
    sViewsWithIds.put(R.id.ar_search_mask, 19);
    sViewsWithIds.put(R.id.ar_tab_bar, 20);
    sViewsWithIds.put(R.id.ar_text_stub, 21);
    sViewsWithIds.put(R.id.ar_tip_stub, 22);
    sViewsWithIds.put(R.id.ar_tip_text, 23);
    sViewsWithIds.put(R.id.ar_tip_view, 24);
    sViewsWithIds.put(R.id.ar_touch_tip, 25);
    sViewsWithIds.put(R.id.badge_view, 26);
    sViewsWithIds.put(R.id.beauty_badge, 27);
    sViewsWithIds.put(R.id.beauty_bar, 28);
    sViewsWithIds.put(R.id.beauty_button, 29);
    sViewsWithIds.put(R.id.beauty_panel, 30);
    sViewsWithIds.put(R.id.beauty_radio, 31);
    sViewsWithIds.put(R.id.bgm_switch, 32);
    sViewsWithIds.put(R.id.bgm_tip, 33);
    // The root of an included layout; slot 34 is not passed as a view but wrapped in a new child
    // binding for bottomBar.
    sViewsWithIds.put(R.id.bottom_bar, 34);
    sViewsWithIds.put(R.id.bottom_bar_layout, 35);
    sViewsWithIds.put(R.id.bottom_controls, 36);
    sViewsWithIds.put(R.id.bottom_layout, 37);
    sViewsWithIds.put(R.id.bottom_toggle, 38);
    sViewsWithIds.put(R.id.breathe_point_view, 39);
    sViewsWithIds.put(R.id.brightness_seek_bar, 40);
    sViewsWithIds.put(R.id.camera_bottom_layout, 41);
    sViewsWithIds.put(R.id.camera_button, 42);
    sViewsWithIds.put(R.id.camera_container, 43);
    sViewsWithIds.put(R.id.camera_layout, 44);
    sViewsWithIds.put(R.id.camera_root, 45);
    sViewsWithIds.put(R.id.camera_tip_stub, 46);
    sViewsWithIds.put(R.id.camera_toggle_button, 47);
    sViewsWithIds.put(R.id.camera_toolbar, 48);
    sViewsWithIds.put(R.id.capture_mode_bar, 49);
    sViewsWithIds.put(R.id.capture_tip_view, 50);
    sViewsWithIds.put(R.id.controls_layout, 51);
    sViewsWithIds.put(R.id.cover_image, 52);
    sViewsWithIds.put(R.id.delete_video_button, 53);
    sViewsWithIds.put(R.id.diy_button, 54);
    sViewsWithIds.put(R.id.diy_hint_view, 55);
    sViewsWithIds.put(R.id.diy_switch, 56);
    sViewsWithIds.put(R.id.diy_tip_view, 57);
    sViewsWithIds.put(R.id.diy_view, 58);
    sViewsWithIds.put(R.id.download_progress_view, 59);
    sViewsWithIds.put(R.id.dress_up_button, 60);
    sViewsWithIds.put(R.id.edit_tip_stub, 61);
    sViewsWithIds.put(R.id.edit_toggle, 62);
    // Slot 63 becomes effectButton; the id name and the field name differ here.
    sViewsWithIds.put(R.id.mIvMovieFilter, 63);
    sViewsWithIds.put(R.id.effect_entry, 64);
    sViewsWithIds.put(R.id.effect_seek_bar, 65);
    sViewsWithIds.put(R.id.experience_stub, 66);
    sViewsWithIds.put(R.id.experience_view, 67);
    sViewsWithIds.put(R.id.export_seek_bar, 68);
    sViewsWithIds.put(R.id.face_rect_hint, 69);
    sViewsWithIds.put(R.id.face_rect_image, 70);
    sViewsWithIds.put(R.id.face_view, 71);
    sViewsWithIds.put(R.id.fast_capture_tip, 72);
    // Slot 73 becomes filterButton, again under an id that does not follow the field name.
    sViewsWithIds.put(R.id.mIvFilter, 73);
    sViewsWithIds.put(R.id.filter_guide_view, 74);
    sViewsWithIds.put(R.id.filter_mask_view, 75);
    sViewsWithIds.put(R.id.filter_mode_controllers, 76);
    sViewsWithIds.put(R.id.filter_name_view, 77);
    sViewsWithIds.put(R.id.filter_new_tip, 78);
    sViewsWithIds.put(R.id.filter_tip_layout, 79);
    sViewsWithIds.put(R.id.filter_tip_stub, 80);
    sViewsWithIds.put(R.id.flash_view, 81);
    sViewsWithIds.put(R.id.focus_view, 82);
    sViewsWithIds.put(R.id.fps_text, 83);
    sViewsWithIds.put(R.id.frame_container, 84);
    sViewsWithIds.put(R.id.gif_delete_button, 85);
    sViewsWithIds.put(R.id.giphy_container, 86);
    sViewsWithIds.put(R.id.giphy_delete_view, 87);
    sViewsWithIds.put(R.id.giphy_entrance, 88);
    sViewsWithIds.put(R.id.gradient_guide_stub, 89);
    sViewsWithIds.put(R.id.guide_layout, 90);
    sViewsWithIds.put(R.id.guide_mask, 91);
    sViewsWithIds.put(R.id.help_view, 92);
    sViewsWithIds.put(R.id.hint_layout, 93);
    sViewsWithIds.put(R.id.hot_button_stub, 94);
    sViewsWithIds.put(R.id.hot_tag_stub, 95);
    sViewsWithIds.put(R.id.id_photo_frame, 96);
    sViewsWithIds.put(R.id.indicator_bar_view, 97);
    sViewsWithIds.put(R.id.indicator_container, 98);
    sViewsWithIds.put(R.id.keyword_search_view, 99);
    sViewsWithIds.put(R.id.level_bar_layout, 100);
    sViewsWithIds.put(R.id.level_seek_bar, 101);
    sViewsWithIds.put(R.id.lighten_layout, 102);
    sViewsWithIds.put(R.id.loading_cover, 103);
    sViewsWithIds.put(R.id.loading_stub, 104);
    sViewsWithIds.put(R.id.loading_view, 105);
    sViewsWithIds.put(R.id.location_entity_view, 106);
    sViewsWithIds.put(R.id.makeup_radio, 107);
    sViewsWithIds.put(R.id.mode_animation_icon, 108);
    sViewsWithIds.put(R.id.mode_switch_layout, 109);
    sViewsWithIds.put(R.id.mode_tip_view, 110);
    sViewsWithIds.put(R.id.mode_view, 111);
    sViewsWithIds.put(R.id.montage_adjust_button, 112);
    sViewsWithIds.put(R.id.montage_button, 113);
    sViewsWithIds.put(R.id.montage_entry_button, 114);
    sViewsWithIds.put(R.id.montage_exit_button, 115);
    sViewsWithIds.put(R.id.montage_fragment_container, 116);
    sViewsWithIds.put(R.id.montage_guide, 117);
    sViewsWithIds.put(R.id.montage_guide_view, 118);
    sViewsWithIds.put(R.id.montage_loading_view, 119);
    sViewsWithIds.put(R.id.montage_material_container, 120);
    sViewsWithIds.put(R.id.montage_panel_container, 121);
    sViewsWithIds.put(R.id.montage_save_button, 122);
    sViewsWithIds.put(R.id.montage_tip_view, 123);
    sViewsWithIds.put(R.id.montage_top_bar, 124);
    sViewsWithIds.put(R.id.more_button, 125);
    sViewsWithIds.put(R.id.more_panel, 126);
    sViewsWithIds.put(R.id.moving_average_container, 127);
    sViewsWithIds.put(R.id.moving_average_entry, 128);
    sViewsWithIds.put(R.id.moving_average_guide, 129);
    sViewsWithIds.put(R.id.overlay_view, 130);
    sViewsWithIds.put(R.id.panel_shadow, 131);
    sViewsWithIds.put(R.id.panel_stub, 132);
    sViewsWithIds.put(R.id.pending_view, 133);
    sViewsWithIds.put(R.id.popup_mask_stub, 134);
    sViewsWithIds.put(R.id.preview_container, 135);
    sViewsWithIds.put(R.id.preview_layout, 136);
    sViewsWithIds.put(R.id.preview_view, 137);
    sViewsWithIds.put(R.id.promotion_icon, 138);
    sViewsWithIds.put(R.id.quick_capture_view, 139);
    sViewsWithIds.put(R.id.ratio_button, 140);
    sViewsWithIds.put(R.id.record_bottom_stub, 141);
    sViewsWithIds.put(R.id.record_indicator_view, 142);
    sViewsWithIds.put(R.id.record_progress_view, 143);
    sViewsWithIds.put(R.id.record_time_view, 144);
    sViewsWithIds.put(R.id.record_top_stub, 145);
    sViewsWithIds.put(R.id.reset_button, 146);
    sViewsWithIds.put(R.id.root_layout, 147);
    sViewsWithIds.put(R.id.rotate_container, 148);
    sViewsWithIds.put(R.id.search_mask, 149);
    sViewsWithIds.put(R.id.show_beauty_button, 150);
    sViewsWithIds.put(R.id.show_filter_button, 151);
    sViewsWithIds.put(R.id.shutter_touch_area, 152);
    sViewsWithIds.put(R.id.slide_mask_view, 153);
    sViewsWithIds.put(R.id.slide_panel, 154);
    sViewsWithIds.put(R.id.text_entity_view, 155);
    sViewsWithIds.put(R.id.tip_layout, 156);
    // Slot 157 is the included top layout's root, wrapped in a child binding for topBar.
    sViewsWithIds.put(R.id.top_bar, 157);
    sViewsWithIds.put(R.id.top_tip_layout, 158);
    sViewsWithIds.put(R.id.top_toggle, 159);
    sViewsWithIds.put(R.id.touch_layer, 160);
    sViewsWithIds.put(R.id.video_progress_bar, 161);
    // 162 is the highest slot, which is why the constructor asks mapBindings for 163 entries (162
    // + 1).
    sViewsWithIds.put(R.id.video_tip_view, 162);
  }


  /**
   * Starts as -1 with all bits set, so hasPendingBindings is true even before the constructor's
   * invalidateAll runs; the shown code only distinguishes zero from nonzero.
   */
  private long mDirtyFlags = -1;

  public ActivityCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 163 sizes the array to hold slot 162. The null argument means no include table
    // is given. A slot whose id mapBindings does not find stays null, because new Java arrays
    // start filled with nulls.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 163, null, sViewsWithIds));
  }

  private ActivityCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields, then 162 arguments in slot order. Plain slots are cast at run time,
    // so a view of an unexpected class throws ClassCastException here. Seventeen ViewStub slots
    // are wrapped in ViewStubProxy. Slots 34, 36 and 157 are turned into child bindings
    // constructed on those views.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (View) bindings[2]
        , (CheckBox) bindings[3]
        , (LottieAnimationView) bindings[4]
        , (SwitchButton) bindings[5]
        , (FrameLayout) bindings[6]
        , (TextView) bindings[7]
        , (CheckBox) bindings[8]
        , (ImageView) bindings[9]
        , (View) bindings[10]
        , new ViewStubProxy((ViewStub) bindings[11])
        , (TextView) bindings[12]
        , (View) bindings[13]
        , (TextView) bindings[14]
        , (View) bindings[15]
        , new ViewStubProxy((ViewStub) bindings[16])
        , new ViewStubProxy((ViewStub) bindings[17])
        , (View) bindings[18]
        , (View) bindings[19]
        , (View) bindings[20]
        , new ViewStubProxy((ViewStub) bindings[21])
        , new ViewStubProxy((ViewStub) bindings[22])
        , (TextView) bindings[23]
        , (View) bindings[24]
        , (TextView) bindings[25]
        , (View) bindings[26]
        , (View) bindings[27]
        , (com.elrovio.camera.widget.ExpandableLayout) bindings[28]
        , (View) bindings[29]
        , (com.elrovio.camera.widget.ExpandableLayout) bindings[30]
        , (CheckBox) bindings[31]
        , (CheckBox) bindings[32]
        , (TextView) bindings[33]
        , new CameraSwitchTabBindingImpl(bindingComponent, (View) bindings[34])
        , (FrameLayout) bindings[35]
        , new CameraBottomControlsBindingImpl(bindingComponent, (View) bindings[36])
        , (FrameLayout) bindings[37]
        , (CheckBox) bindings[38]
        , (com.elrovio.camera.BreathePointView) bindings[39]
        , (SeekBar) bindings[40]
        , (FrameLayout) bindings[41]
        , (com.elrovio.camera.CameraButton) bindings[42]
        , (FrameLayout) bindings[43]
        , (FrameLayout) bindings[44]
        , (View) bindings[45]
        , new ViewStubProxy((ViewStub) bindings[46])
        , (View) bindings[47]
        , (View) bindings[48]
        , (com.elrovio.camera.widget.CaptureModeBar) bindings[49]
        , (View) bindings[50]
        , (FrameLayout) bindings[51]
        , (ImageView) bindings[52]
        , (ImageView) bindings[53]
        , (View) bindings[54]
        , (View) bindings[55]
        , (CheckBox) bindings[56]
        , (View) bindings[57]
        , (View) bindings[58]
        , (View) bindings[59]
        , (View) bindings[60]
        , new ViewStubProxy((ViewStub) bindings[61])
        , (CheckBox) bindings[62]
        , (View) bindings[63]
        , (View) bindings[64]
        , (SeekBar) bindings[65]
        , new ViewStubProxy((ViewStub) bindings[66])
        , (View) bindings[67]
        , (SeekBar) bindings[68]
        , (View) bindings[69]
        , (ImageView) bindings[70]
        , (com.elrovio.camera.SimpleFaceView) bindings[71]
        , (TextView) bindings[72]
        , (View) bindings[73]
        , (com.elrovio.camera.widget.FilterGuideView) bindings[74]
        , (View) bindings[75]
        , (View) bindings[76]
        , (View) bindings[77]
        , (TextView) bindings[78]
        , (FrameLayout) bindings[79]
        , new ViewStubProxy((ViewStub) bindings[80])
        , (View) bindings[81]
        , (com.elrovio.camera.widget.FocusView) bindings[82]
        , (TextView) bindings[83]
        , (FrameLayout) bindings[84]
        , (View) bindings[85]
        , (FrameLayout) bindings[86]
        , (ImageView) bindings[87]
        , (View) bindings[88]
        , new ViewStubProxy((ViewStub) bindings[89])
        , (FrameLayout) bindings[90]
        , (View) bindings[91]
        , (View) bindings[92]
        , (FrameLayout) bindings[93]
        , new ViewStubProxy((ViewStub) bindings[94])
        , new ViewStubProxy((ViewStub) bindings[95])
        , (View) bindings[96]
        , (View) bindings[97]
        , (FrameLayout) bindings[98]
        , (View) bindings[99]
        , (FrameLayout) bindings[100]
        , (com.elrovio.camera.widget.OriginSeekBar) bindings[101]
        , (FrameLayout) bindings[102]
        , (View) bindings[103]
        , new ViewStubProxy((ViewStub) bindings[104])
        , (LoadingView) bindings[105]
        , (com.elrovio.camera.widget.EntityView) bindings[106]
        , (CheckBox) bindings[107]
        , (ImageView) bindings[108]
        , (FrameLayout) bindings[109]
        , (View) bindings[110]
        , (View) bindings[111]
        , (View) bindings[112]
        , (View) bindings[113]
        , (View) bindings[114]
        , (View) bindings[115]
        , (FrameLayout) bindings[116]
        , (View) bindings[117]
        , (View) bindings[118]
        , (View) bindings[119]
        , (FrameLayout) bindings[120]
        , (FrameLayout) bindings[121]
        , (View) bindings[122]
        , (View) bindings[123]
        , (View) bindings[124]
        , (View) bindings[125]
        , (FrameLayout) bindings[126]
        , (FrameLayout) bindings[127]
        , (IconFrontView2) bindings[128]
        , (ImageView) bindings[129]
        , (View) bindings[130]
        , (View) bindings[131]
        , new ViewStubProxy((ViewStub) bindings[132])
        , (View) bindings[133]
        , new ViewStubProxy((ViewStub) bindings[134])
        , (com.elrovio.camera.widget.PreviewFrameLayout) bindings[135]
        , (com.elrovio.camera.widget.PreviewFrameLayout) bindings[136]
        , (com.elrovio.camera.widget.PreviewFrameLayout) bindings[137]
        , (ImageView) bindings[138]
        , (View) bindings[139]
        , (View) bindings[140]
        , new ViewStubProxy((ViewStub) bindings[141])
        , (View) bindings[142]
        , (com.elrovio.camera.widget.RecordProgressView) bindings[143]
        , (View) bindings[144]
        , new ViewStubProxy((ViewStub) bindings[145])
        , (View) bindings[146]
        , (FrameLayout) bindings[147]
        , (FrameLayout) bindings[148]
        , (View) bindings[149]
        , (View) bindings[150]
        , (View) bindings[151]
        , (View) bindings[152]
        , (View) bindings[153]
        , (FrameLayout) bindings[154]
        , (com.elrovio.camera.widget.EntityView) bindings[155]
        , (FrameLayout) bindings[156]
        , new CameraFragmentTopBindingImpl(bindingComponent, (View) bindings[157])
        , (FrameLayout) bindings[158]
        , (CheckBox) bindings[159]
        , (View) bindings[160]
        , (ProgressBar) bindings[161]
        , (View) bindings[162]);
    // Every proxy must be linked to this binding before its stub inflates. Through that link, the
    // proxy builds the inflated layout's binding with this binding's component, and this binding's
    // executeBindings can then reach that binding through getBinding.
    this.arHelperStub.setContainingBinding(this);
    this.arLocationStub.setContainingBinding(this);
    this.arOnlineTipStub.setContainingBinding(this);
    this.arTextStub.setContainingBinding(this);
    this.arTipStub.setContainingBinding(this);
    this.cameraTipStub.setContainingBinding(this);
    this.editTipStub.setContainingBinding(this);
    this.experienceStub.setContainingBinding(this);
    this.filterTipStub.setContainingBinding(this);
    this.gradientGuideStub.setContainingBinding(this);
    this.hotButtonStub.setContainingBinding(this);
    this.hotTagStub.setContainingBinding(this);
    this.loadingStub.setContainingBinding(this);
    this.panelStub.setContainingBinding(this);
    this.popupMaskStub.setContainingBinding(this);
    this.recordBottomStub.setContainingBinding(this);
    this.recordTopStub.setContainingBinding(this);
    // Tags the root view with this binding, so later lookups of the binding from the root view
    // find this instance instead of creating another.
    setRootTag(root);
    // Runs last, after every field and proxy link is set, so the rebind it schedules sees a fully
    // built object.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value means pending; 1 sets only the lowest bit, which is the sole bit the
      // shown code uses.
      mDirtyFlags = 1;
    }
    // Called outside the lock, so scheduling the rebind does not hold this object's monitor.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports only this binding's own flag; it does not ask the stub or child bindings whether
    // they have work pending.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every variable id is rejected with false and nothing is
    // stored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With 0 local fields, nothing is registered to report changes, so this never marks the
    // binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared before the refresh, not after. An invalidateAll that arrives during the
    // pass sets it again and schedules another rebind instead of being erased.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // getBinding stays null until the stub inflates a data-bound layout, so uninflated stubs are
    // skipped without forcing inflation; the same check repeats for each of the 17 stubs.
    if (arHelperStub.getBinding() != null) {
      executeBindingsOn(arHelperStub.getBinding());
    }
    if (arLocationStub.getBinding() != null) {
      executeBindingsOn(arLocationStub.getBinding());
    }
    if (arOnlineTipStub.getBinding() != null) {
      executeBindingsOn(arOnlineTipStub.getBinding());
    }
    if (arTextStub.getBinding() != null) {
      executeBindingsOn(arTextStub.getBinding());
    }
    if (arTipStub.getBinding() != null) {
      executeBindingsOn(arTipStub.getBinding());
    }
    // Child bindings from included layouts are built in the constructor and cannot be null, so
    // they are refreshed without a check.
    executeBindingsOn(bottomBar);
    executeBindingsOn(bottomControls);
    if (cameraTipStub.getBinding() != null) {
      executeBindingsOn(cameraTipStub.getBinding());
    }
    if (editTipStub.getBinding() != null) {
      executeBindingsOn(editTipStub.getBinding());
    }
    if (experienceStub.getBinding() != null) {
      executeBindingsOn(experienceStub.getBinding());
    }
    if (filterTipStub.getBinding() != null) {
      executeBindingsOn(filterTipStub.getBinding());
    }
    if (gradientGuideStub.getBinding() != null) {
      executeBindingsOn(gradientGuideStub.getBinding());
    }
    if (hotButtonStub.getBinding() != null) {
      executeBindingsOn(hotButtonStub.getBinding());
    }
    if (hotTagStub.getBinding() != null) {
      executeBindingsOn(hotTagStub.getBinding());
    }
    if (loadingStub.getBinding() != null) {
      executeBindingsOn(loadingStub.getBinding());
    }
    if (panelStub.getBinding() != null) {
      executeBindingsOn(panelStub.getBinding());
    }
    if (popupMaskStub.getBinding() != null) {
      executeBindingsOn(popupMaskStub.getBinding());
    }
    if (recordBottomStub.getBinding() != null) {
      executeBindingsOn(recordBottomStub.getBinding());
    }
    if (recordTopStub.getBinding() != null) {
      executeBindingsOn(recordTopStub.getBinding());
    }
    // The refresh order follows the alphabetical field order. No step reads another's result, so
    // the order carries no dependency.
    executeBindingsOn(topBar);
  }
}

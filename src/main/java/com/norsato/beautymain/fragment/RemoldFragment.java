/*
 * Drives a face-reshaping screen in which four menus (face, eyes, nose, lips) each hold sliders
 * for individual features, and one seek bar edits whichever feature is selected. A menu tap swaps
 * the visible item group and picks that menu's first item, and an item tap fades or slides the
 * seek bar into place and fills it from the processor's current parameters through syncSeekBar.
 * User drags become a signed value from -100 to 100 that applyValue stores in values and passes to
 * the RemoldProcessor as a ratio. The processor exists only after onGlInitialized runs
 * initRemoldData, which also decides whether the multi-face picker is offered. The picker is
 * filled by FaceSelectTask once contentLayout has a size.
 */
package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.makeup.widget.MakeupMultipleFaceSelectView;
import com.norsato.util.ToastUtils;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.meitu.core.openglEffect.MTTuneEffectParam;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.ui.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.common.prefs.DeviceCheck;

import framework.core.effect.remold.RemoldProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RemoldFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener, MakeupMultipleFaceSelectView.MultiFaceSelectListener, View.OnClickListener {

    /**
     * Menu indexes; they double as the slots of functionLayouts and menuGroups, which
     * onViewCreated fills in this order.
     */
    public static final int MENU_FACE = 0;

    public static final int MENU_EYES = 1;

    public static final int MENU_NOSE = 2;

    public static final int MENU_LIPS = 3;

    /**
     * Feature identifiers held in currentItem; syncSeekBar, showValueText and applyValue each
     * branch on them.
     */
    public static final int ITEM_JAW = 0;

    public static final int ITEM_FACE_WIDTH = 1;

    public static final int ITEM_EYE_SIZE = 2;

    public static final int ITEM_EYE_HEIGHT = 3;

    public static final int ITEM_EYE_ANGLE = 4;

    public static final int ITEM_EYE_DISTANCE = 5;

    public static final int ITEM_NOSE_SIZE = 6;

    public static final int ITEM_NOSEWING = 7;

    public static final int ITEM_BRIDGE_OF_NOSE = 8;

    public static final int ITEM_NOSE_UP = 9;

    public static final int ITEM_NOSE_TIP = 10;

    public static final int ITEM_LIP_SIZE = 11;

    public static final int ITEM_LIP_HEIGHT = 12;

    public static final int ITEM_LIP_THICK = 13;

    /**
     * Seek bar midpoint: the bar runs 0..200, so progress minus this gives a signed value from
     * -100 to 100.
     */
    public static final int PROGRESS_CENTER = 100;

    /**
     * Container of each menu's item buttons, indexed by the MENU_ constants; only the current
     * menu's is visible.
     */
    final View[] functionLayouts = new View[4];

    /**
     * Item radio groups per menu, same indexing; their listeners are detached and reattached
     * around programmatic checks.
     */
    final RadioGroup[] menuGroups = new RadioGroup[4];

    /**
     * Single animator reused for every seek bar transition; resetAnimator replaces it so two
     * transitions never overlap.
     */
    private AnimatorSet animatorSet;

    private FrameLayout faceSelectLayout;

    private FrameLayout contentLayout;

    private MakeupMultipleFaceSelectView faceSelectView;

    SeekBar beautySeekBar;

    private TextView faceTip;

    private View faceCover;
    private ToastAnimationView noFaceToast;
    FaceSelectTask faceSelectTask;
    private ImageButton multiFaceButton;
    private ImageButton cancelFaceButton;

    /**
     * Selected menu; moveMenu and switchSeekBar read menuGroups at this index.
     */
    int currentMenu = MENU_FACE;

    private int currentItem = ITEM_JAW;

    /**
     * Null until initRemoldData runs from onGlInitialized; methods that read it assume that has
     * happened.
     */
    private RemoldProcessor remoldProcessor = null;
    /**
     * 用户是否调整过
     */
    protected boolean userAdjusted = false;
    /**
     * One signed slider value (-100..100) per feature, in the order applyValue writes them;
     * applyRemold and getParameters hand it on.
     */
    private Float[] values = new Float[]{0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F};

    /**
     * Switches menus: an unknown id leaves currentMenu unchanged, and the loop then re-shows that
     * menu as it stands.
     */
    private final RadioGroup.OnCheckedChangeListener menuCheckListener = (group, checkedId) -> {

        switch (checkedId) {
            case R.id.rbtn_remold_eyes:
                currentMenu = MENU_EYES;
                break;
            case R.id.rbtn_remold_face:
                currentMenu = MENU_FACE;
                break;
            case R.id.rbtn_remold_lips:
                currentMenu = MENU_LIPS;
                break;
            case R.id.rbtn_remold_nose:
                currentMenu = MENU_NOSE;
                break;
        }

        // Listeners are removed first so that checking the first button below does not also run
        // itemCheckListener.
        for (int i = 0; i < menuGroups.length; i++) {
            menuGroups[i].setOnCheckedChangeListener(null);
        }

        for (int i = 0; i < functionLayouts.length; i++) {
            if (i == currentMenu) {
                functionLayouts[i].setVisibility(View.VISIBLE);
                // The first child is taken as the menu's default item, matching the currentItem
                // picked just after.
                RadioButton clonedMenu = (RadioButton) menuGroups[i].getChildAt(0);
                clonedMenu.setChecked(true);
                if (currentMenu == MENU_FACE) {
                    currentItem = ITEM_JAW;
                } else if (currentMenu == MENU_EYES) {
                    currentItem = ITEM_EYE_SIZE;
                } else if (currentMenu == MENU_NOSE) {
                    currentItem = ITEM_NOSE_SIZE;
                } else if (currentMenu == MENU_LIPS) {
                    currentItem = ITEM_LIP_SIZE;
                }
                // The button was just checked, so this passes true and the seek bar is shown or
                // switched for the new default item.
                updateMenuVisibility(clonedMenu.isChecked());
            } else {
                functionLayouts[i].setVisibility(View.INVISIBLE);
            }
        }

        // Reattaches itemCheckListener to every group so user taps are handled again.
        bindMenuListeners();
    };
    /**
     * Maps the checked item button to currentItem; ids not listed leave it unchanged.
     */
    private final RadioGroup.OnCheckedChangeListener itemCheckListener = (group, checkedId) -> {

        switch (checkedId) {
            case R.id.rbtn_jaw:
                currentItem = ITEM_JAW;
                break;
            case R.id.rbtn_face_width:
                currentItem = ITEM_FACE_WIDTH;
                break;
            case R.id.rbtn_eye_size:
                currentItem = ITEM_EYE_SIZE;
                break;
            case R.id.rbtn_eye_height:
                currentItem = ITEM_EYE_HEIGHT;
                break;
            case R.id.rbtn_eye_distance:
                currentItem = ITEM_EYE_DISTANCE;
                break;
            case R.id.rbtn_eye_angle:
                currentItem = ITEM_EYE_ANGLE;
                break;
            case R.id.rbtn_nose_size:
                currentItem = ITEM_NOSE_SIZE;
                break;
            case R.id.rbtn_nosewing:
                currentItem = ITEM_NOSEWING;
                break;
            case R.id.rbtn_nose_up:
                currentItem = ITEM_NOSE_UP;
                break;
            case R.id.rbtn_bridge_of_nose:
                currentItem = ITEM_BRIDGE_OF_NOSE;
                break;
            case R.id.rbtn_nose_tip:
                currentItem = ITEM_NOSE_TIP;
                break;
            case R.id.rbtn_lip_size:
                currentItem = ITEM_LIP_SIZE;
                break;
            case R.id.rbtn_lip_height:
                currentItem = ITEM_LIP_HEIGHT;
                break;
            case R.id.rbtn_lip_thick:
                currentItem = ITEM_LIP_THICK;
                break;
            default:
                break;
        }

        // A cleared group reports an id with no button, so the lookup returns null and the seek
        // bar is left alone.
        final RadioButton selectedMenu = group.findViewById(checkedId);
        if (selectedMenu != null) {
            updateMenuVisibility(selectedMenu.isChecked());
        }
    };

    /**
     * 根据选中状态显示或隐藏进度条并移动菜单
     */
    private void updateMenuVisibility(boolean isChecked) {

        // A hidden bar fades in; a bar already showing for another item runs the fade-and-slide
        // switch instead. Either way the item row is pushed down 16dp.
        if (isChecked) {
            if (beautySeekBar.getVisibility() != View.VISIBLE) {
                showSeekBar();
            } else {
                switchSeekBar();
            }
            moveMenu((int) DensityUtil.dpToPx(16));
        } else {
            hideSeekBar();
            moveMenu(0);
        }
    }

    /**
     * 显示seekBar
     */
    private void showSeekBar() {
        // Fades from the current alpha rather than from 0, so a show that interrupts a hide
        // continues smoothly.
        resetAnimator();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(beautySeekBar, "alpha", beautySeekBar.getAlpha(), 1f);
        alphaAnimator.setDuration(350);
        animatorSet.play(alphaAnimator);
        // Synced before it becomes visible so the first frame shows the new item's position.
        syncSeekBar();
        beautySeekBar.setVisibility(View.VISIBLE);
        animatorSet.start();
    }

    /**
     * Fades the bar out over 150ms, then fades it in over 250ms while sliding it up from near the
     * menu row to its resting place.
     */
    private void switchSeekBar() {
        resetAnimator();
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(beautySeekBar, "alpha", beautySeekBar.getAlpha(), 0f);
        hideAnimator.setDuration(150);
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(beautySeekBar, "alpha", 0f, 1f);
        showAnimator.setDuration(250);
        // Gap between the bar's bottom and the menu row's top, less 5dp; e.g. bottom 800px, top
        // 900px, at 3px per dp gives 100 - 15 = 85px of slide.
        int distance = Math.abs(beautySeekBar.getBottom() - menuGroups[currentMenu].getTop());
        distance = distance - (int) DensityUtil.dpToPx(5);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(beautySeekBar, "translationY", distance, 0);
        translationAnimator.setDuration(250);

        translationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The seek bar is re-synced only when the slide ends, so until then it still shows
                // the previous item's position.
                if (beautySeekBar != null) {
                    beautySeekBar.setVisibility(View.VISIBLE);
                    syncSeekBar();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(hideAnimator);
        // The fade-in and slide start together only after the fade-out finishes.
        animatorSet.play(showAnimator).with(translationAnimator).after(hideAnimator);
        animatorSet.start();
    }

    /**
     * Listeners on the old set are removed before cancelling, because cancel also reports an end;
     * without this a cancelled hide would still set the bar GONE after a new show began.
     */
    private void resetAnimator() {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        } else {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = new AnimatorSet();
        }
    }

    /**
     * Closes the multi-face picker and its tip and cover, clears the picker's selection, then
     * shows the help button and guide again.
     */
    private void hideFaceSelect() {
        if (faceSelectLayout != null && faceSelectLayout.getVisibility() != View.GONE) {
            faceSelectLayout.setVisibility(View.GONE);
        }
        if (faceTip != null && faceTip.getVisibility() != View.GONE) {
            faceTip.setVisibility(View.GONE);
        }
        if (faceCover != null && faceCover.getVisibility() != View.GONE) {
            faceCover.setVisibility(View.GONE);
        }

        if (faceSelectView != null) {
            faceSelectView.reset();
        }
        showRemoldTip();
    }

    /**
     * 隐藏seekBar
     */
    private void hideSeekBar() {
        // Skipped when the bar is already gone, so repeated hides start no animation.
        if (beautySeekBar.getVisibility() != View.GONE) {
            resetAnimator();
            ObjectAnimator animator = ObjectAnimator.ofFloat(beautySeekBar, "alpha", beautySeekBar.getAlpha(), 0f);
            animator.setDuration(350);
            animatorSet.play(animator);
            // The listener sits on the set, so a later resetAnimator removes it and a newer show
            // is not undone.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (beautySeekBar != null) {
                        beautySeekBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }
    }

    /**
     * Hands the stored slider values to the processor before the base class applies the effect;
     * super is called because this class's applyGlEffect itself calls applyRemold.
     */
    private void applyRemold() {
        remoldProcessor.setValues(values);
        super.applyGlEffect();
    }

    /**
     * 绑定二级菜单
     */
    private void bindMenuListeners() {
        for (int i = 0; i < menuGroups.length; i++) {
            menuGroups[i].setOnCheckedChangeListener(itemCheckListener);
        }
    }

    /**
     * 显示指引弹窗(视频)
     */
    private void showRemoldTip() {
        helpButton.setVisibility(View.VISIBLE);
        if (DeviceCheck.isEnabled(BaseApplication.getApplication(), "SP_KEY_SHOW_REMOLD_VIDEO")) {
            showGuideVideo();
        }
    }

    private void showFaceSelect() {
        // Face data loads asynchronously; the callback checks multiFaceButton to see whether the
        // views are still there before building a task.
        remoldProcessor.loadFaceData(() -> {
            if (multiFaceButton != null) {
                faceSelectTask = new FaceSelectTask();
                faceSelectTask.cancel();
                // Posted, so that contentLayout has its size when the faces' frames are asked for.
                contentLayout.post(faceSelectTask);
            }
        });
    }

    /**
     * 根据所选功能同步进度条
     */
    final void syncSeekBar() {
        // Starts at the midpoint and adds the reading scaled by 100; e.g. a face width of 0.25
        // gives 100 + 25 = 125.
        int intProgress = PROGRESS_CENTER;
        float progress = 0.0f;
        if (currentItem == ITEM_JAW) {
            // Jaw is divided by 0.6 before scaling: a stored 0.3 becomes 0.5, so the bar shows
            // 150.
            progress = (float) remoldProcessor.getFaceParams()[MTTuneEffectParam.FaceChin] / 0.6f;
        } else if (currentItem == ITEM_FACE_WIDTH) {
            progress = (float) remoldProcessor.getFaceParams()[MTTuneEffectParam.FaceWidth];
        } else if (currentItem == ITEM_EYE_SIZE) {
            progress = (float) remoldProcessor.getEyeParams()[MTTuneEffectParam.EyeSize];
        } else if (currentItem == ITEM_EYE_HEIGHT) {
            progress = (float) remoldProcessor.getEyeParams()[MTTuneEffectParam.EyeHeight];
        } else if (currentItem == ITEM_EYE_DISTANCE) {
            progress = (float) remoldProcessor.getEyeParams()[MTTuneEffectParam.EyeDistance];
        } else if (currentItem == ITEM_EYE_ANGLE) {
            progress = (float) remoldProcessor.getEyeParams()[MTTuneEffectParam.EyeTilt];
            // Eye tilt is shown with its sign flipped, as is mouth size below.
            progress = -progress;
        } else if (currentItem == ITEM_NOSE_SIZE) {
            progress = (float) remoldProcessor.getNoseParams()[MTTuneEffectParam.NoseSize];
        } else if (currentItem == ITEM_NOSE_UP) {
            progress = (float) remoldProcessor.getNoseParams()[MTTuneEffectParam.NoseUpDown];
        } else if (currentItem == ITEM_NOSEWING) {
            progress = (float) remoldProcessor.getNoseParams()[MTTuneEffectParam.NoseWingWidth];
        } else if (currentItem == ITEM_BRIDGE_OF_NOSE) {
            progress = (float) remoldProcessor.getNoseParams()[MTTuneEffectParam.NoseBridgeWidth];
        } else if (currentItem == ITEM_NOSE_TIP) {
            progress = (float) remoldProcessor.getNoseParams()[MTTuneEffectParam.NoseHeadSize];
        } else if (currentItem == ITEM_LIP_SIZE) {
            progress = -(float) remoldProcessor.getMouthParams()[MTTuneEffectParam.MouthSize];
        } else if (currentItem == ITEM_LIP_HEIGHT) {
            progress = (float) remoldProcessor.getMouthParams()[MTTuneEffectParam.MouthHeight];
        } else if (currentItem == ITEM_LIP_THICK) {
            progress = (float) remoldProcessor.getMouthParams()[MTTuneEffectParam.MouthThick];
        }
        // The cast truncates toward zero, e.g. 0.257 becomes 25; nothing clamps the result to the
        // bar's 0..200 range.
        intProgress += (int) (progress * 100f);
        beautySeekBar.setProgress(intProgress);
    }

    /**
     * Picks one of three labels: state 0, state 1, and any other value; the label is put into a
     * local map.
     */
    private void reportPurchaseState(@BeautyDataStore.PurchaseState int state) {
        Map<String, String> params = new HashMap<>(4);
        String string;
        if (state == 0) {
            string = "已购买";
        } else if (state == 1) {
            string = "未购买可试用";
        } else {
            string = "未购买不可试用";
        }
        params.put("是否购买", string);
    }

    private void moveMenu(int offset) {
        // Translation is absolute, so passing 0 returns the row to its laid-out position.
        menuGroups[currentMenu].setTranslationY(offset);
    }

    /**
     * 映射当前功能的数值到显示文本
     */
    private void showValueText(int value) {
        // The jaw label is the fallback when currentItem matches no branch.
        String label = getString(R.string.beauty_remold_jaw);
        if (currentItem == ITEM_JAW) {
            label = getString(R.string.beauty_remold_jaw);
        } else if (currentItem == ITEM_FACE_WIDTH) {
            label = getString(R.string.beauty_remold_face_width);
        } else if (currentItem == ITEM_EYE_SIZE) {
            // Eye, nose and lip size share one label string.
            label = getString(R.string.beauty_remold_size);
        } else if (currentItem == ITEM_EYE_HEIGHT) {
            label = getString(R.string.beauty_remold_eye_height);
        } else if (currentItem == ITEM_EYE_DISTANCE) {
            label = getString(R.string.beauty_remold_eye_distance);
        } else if (currentItem == ITEM_EYE_ANGLE) {
            label = getString(R.string.beauty_remold_angle);
        } else if (currentItem == ITEM_NOSE_SIZE) {
            label = getString(R.string.beauty_remold_size);
        } else if (currentItem == ITEM_NOSE_UP) {
            label = getString(R.string.beauty_remold_up);
        } else if (currentItem == ITEM_NOSEWING) {
            label = getString(R.string.beauty_remold_nosewing);
        } else if (currentItem == ITEM_BRIDGE_OF_NOSE) {
            label = getString(R.string.beauty_remold_bridge_of_nose);
        } else if (currentItem == ITEM_NOSE_TIP) {
            label = getString(R.string.beauty_remold_nose_tip);
        } else if (currentItem == ITEM_LIP_SIZE) {
            label = getString(R.string.beauty_remold_size);
        } else if (currentItem == ITEM_LIP_HEIGHT) {
            label = getString(R.string.beauty_remold_height);
        } else if (currentItem == ITEM_LIP_THICK) {
            label = getString(R.string.beauty_remold_thick);
        }
        // Formats the value with a spaced sign: 25 shows as "+ 25", -25 as "- 25", and zero as
        // "0".
        if (value > 0) {
            showValueTip(label, "+ " + value);
        } else if (value < 0) {
            showValueTip(label, "- " + (-value));
        } else {
            showValueTip(label, String.valueOf(value));
        }
    }

    @Override
    protected ArrayList<Float> getParameters() {
        // A fresh list copied from the array, so changes to the returned list do not write back
        // into values.
        return new ArrayList<>(Arrays.asList(values));
    }

    public void initRemoldData() {
        // Nothing is built while the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) return;
        remoldProcessor = new RemoldProcessor(activity, glSurfaceView, upShowView);
        attachController(remoldProcessor);
        // With several faces the picker button is offered, and the picker opens by itself only
        // while the processor's flag asks for it; the flag is cleared so it opens once.
        if (remoldProcessor.hasFace()) {
            if (remoldProcessor.getFaceCount() > 1) {
                remoldProcessor.initMultiFace();
                multiFaceButton.setVisibility(View.VISIBLE);
                if (remoldProcessor.needShowFaceSelect()) {
                    showFaceSelect();
                    remoldProcessor.setNeedShowFaceSelect(false);
                }
            } else {
                multiFaceButton.setVisibility(View.GONE);
            }
            remoldProcessor.initEffect();
        } else {
            // No face: no effect is initialised, and a toast is shown for 2000ms.
            noFaceToast.show(2000);
        }
        // Runs 500ms later whether or not a face was found.
        new Handler().postDelayed(() -> {
            askChangePersonImage();
        }, 500);
    }

    @Override
    public void onGlInitialized() {
        // The tip is shown before the processor is created, so the help button appears even if
        // initRemoldData returns early.
        super.onGlInitialized();
        showRemoldTip();
        initRemoldData();
    }


    @Override
    public void handleBackPressed() {
        // Back closes an open face picker first and only otherwise leaves the screen.
        if (faceSelectView != null && faceSelectView.isShown()) {
            hideFaceSelect();
        } else {
            super.handleBackPressed();
        }
    }

    @Override
    protected void applyGlEffect() {
        // Always reports state 1 before applying.
        reportPurchaseState(1);
        applyRemold();
    }

    @Override
    protected void saveGlEffect() {
        super.saveGlEffect();
    }

    @Override
    protected void dismissTip() {
        // Only a visible tip is torn down; the tip state is updated to 4 in both cases.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            onTipDismissed();
        }
        updateTipState(4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own buttons first; the two ids here are the picker's open and
        // cancel buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_face_select_cancel:
                hideFaceSelect();
                break;
            case R.id.ibtn_multi_face:
                showFaceSelect();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_remold, container, false);
        View viewById = view.findViewById(R.id.ll_beauty_operator_container);
        // The bottom operator container is adjusted for the activity before the view is returned.
        ViewUtils.adjustBottomLayout(activity, viewById);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, such as setProgress in syncSeekBar, are ignored so syncing never
        // writes values back.
        if (!fromUser) return;
        // e.g. progress 130 gives +30, which applyValue turns into a ratio of 0.3.
        int value = progress - PROGRESS_CENTER;
        showValueText(value);
        applyValue(value);
        // Compare is offered only while a face exists and the processor reports an applied effect.
        this.setCompareEnabled(remoldProcessor.hasFace() && remoldProcessor.hasEffect());
    }

    /**
     * 将当前进度应用到所选功能
     *
     * @param value 当前进度参数
     */
    private void applyValue(float value) {
        //数据映射相关过程
        float ratio = value / 100f;
        if (currentItem == ITEM_JAW) {
            values[0] = value;
            // Jaw passes the same ratio to both of its arguments.
            remoldProcessor.setJaw(ratio, ratio);
        } else if (currentItem == ITEM_FACE_WIDTH) {
            values[1] = value;
            remoldProcessor.setFaceWidth(ratio);
        } else if (currentItem == ITEM_EYE_SIZE) {
            values[2] = value;
            remoldProcessor.setEyeSize(ratio);
        } else if (currentItem == ITEM_EYE_HEIGHT) {
            values[3] = value;
            remoldProcessor.setEyeHeight(ratio);
        } else if (currentItem == ITEM_EYE_DISTANCE) {
            values[4] = value;
            remoldProcessor.setEyeDistance(ratio);
        } else if (currentItem == ITEM_EYE_ANGLE) {
            values[5] = value;
            remoldProcessor.setEyeTilt(ratio);
        } else if (currentItem == ITEM_NOSE_SIZE) {
            values[6] = value;
            remoldProcessor.setNoseSize(ratio);
        } else if (currentItem == ITEM_NOSE_UP) {
            values[7] = value;
            remoldProcessor.setNoseUpDown(ratio);
        } else if (currentItem == ITEM_NOSEWING) {
            values[8] = value;
            remoldProcessor.setNoseWingWidth(ratio);
        } else if (currentItem == ITEM_BRIDGE_OF_NOSE) {
            values[9] = value;
            remoldProcessor.setNoseBridgeWidth(ratio);
        } else if (currentItem == ITEM_NOSE_TIP) {
            values[10] = value;
            remoldProcessor.setNoseHeadSize(ratio);
        } else if (currentItem == ITEM_LIP_SIZE) {
            values[11] = value;
            remoldProcessor.setMouthSize(ratio);
        } else if (currentItem == ITEM_LIP_HEIGHT) {
            values[12] = value;
            remoldProcessor.setMouthHeight(ratio);
        } else if (currentItem == ITEM_LIP_THICK) {
            values[13] = value;
            remoldProcessor.setMouthThick(ratio);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the label and current value as soon as a touch starts, before any movement.
        final int value = seekBar.getProgress() - PROGRESS_CENTER;
        showValueText(value);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onAdjustFinished();
        // Set on the first finished drag and never cleared here.
        if (!userAdjusted) {
            userAdjusted = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        functionLayouts[MENU_FACE] = view.findViewById(R.id.ll_function_faces);
        functionLayouts[MENU_EYES] = view.findViewById(R.id.ll_function_eyes);
        functionLayouts[MENU_NOSE] = view.findViewById(R.id.ll_function_noses);
        functionLayouts[MENU_LIPS] = view.findViewById(R.id.ll_function_lips);

        beautySeekBar = (SeekBar) view.findViewById(R.id.sb_beauty);
        // Range 0..200 with the thumb centred, giving a neutral start at value 0.
        beautySeekBar.setMax(PROGRESS_CENTER + PROGRESS_CENTER);
        beautySeekBar.setProgress(PROGRESS_CENTER);
        // State saving is off, so a restored progress cannot override what syncSeekBar sets.
        beautySeekBar.setSaveEnabled(false);
        beautySeekBar.setOnSeekBarChangeListener(this);

        final RadioGroup menuGroup = (RadioGroup) view.findViewById(R.id.rg_bottom_menu);
        // The bottom menu group switches menus; the four item groups below pick features.
        menuGroup.setOnCheckedChangeListener(menuCheckListener);

        RadioGroup currentRadioGroup = (RadioGroup) view.findViewById(R.id.rg_remold_face);
        currentRadioGroup.setOnCheckedChangeListener(itemCheckListener);
        menuGroups[0] = currentRadioGroup;

        currentRadioGroup = (RadioGroup) view.findViewById(R.id.rg_remold_eyes);
        currentRadioGroup.setOnCheckedChangeListener(itemCheckListener);
        menuGroups[1] = currentRadioGroup;

        currentRadioGroup = (RadioGroup) view.findViewById(R.id.rg_remold_nose);
        currentRadioGroup.setOnCheckedChangeListener(itemCheckListener);
        menuGroups[2] = currentRadioGroup;

        currentRadioGroup = (RadioGroup) view.findViewById(R.id.rg_remold_lip);
        currentRadioGroup.setOnCheckedChangeListener(itemCheckListener);
        menuGroups[3] = currentRadioGroup;

        contentLayout = view.findViewById(R.id.fl_content_layout);

        multiFaceButton = view.findViewById(R.id.ibtn_multi_face);
        multiFaceButton.setOnClickListener(this);
        faceSelectView = view.findViewById(R.id.mmfsv_multiple_face_view);
        faceSelectView.setOnMultipleFaceSelectListener(this);
        faceSelectLayout = view.findViewById(R.id.fl_multiple_face_layout);
        cancelFaceButton = view.findViewById(R.id.ibtn_face_select_cancel);
        cancelFaceButton.setOnClickListener(this);
        faceTip = view.findViewById(R.id.tv_multiple_face_tip);
        faceCover = view.findViewById(R.id.v_bottom_multiple_face_cover);
        noFaceToast = view.findViewById(R.id.tav_no_face_remold);
        // The base class's onViewCreated runs last, after every view field here is bound.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onContrastPressed() {
        // Shows the unedited image while compare is held; onContrastReleased restores the effect.
        remoldProcessor.showOriginal();
    }

    @Override
    protected void onFeatureEnter() {
        super.onFeatureEnter();
        ToastUtils.show(activity, "面部重塑");
    }

    @Override
    protected String getEditType() {
        return "Reshape";
    }

    @Override
    protected boolean supportsContrastToggle() {
        return true;
    }


    @Override
    protected void onFeatureExit() {
        super.onFeatureExit();
        ToastUtils.show(activity, "面部重塑");
    }

    @Override
    protected void onFeatureApply() {
        // The base class runs first, then the stored slider values are pushed and applied.
        super.onFeatureApply();
        applyRemold();
    }

    @Override
    protected void onContrastReleased() {
        remoldProcessor.showEffect();
    }

    @Override
    public void onFacesSelected(int[] faceIndexes) {
    }

    @Override
    public void onFaceSelected(int faceIndex, boolean deleteAll) {
        // Removing all faces hides the tip and cover but leaves the picker open; picking one face
        // selects it, closes the picker and re-syncs the bar to that face's values.
        if (deleteAll) {
            if (faceTip != null && faceTip.getVisibility() != View.GONE) {
                faceTip.setVisibility(View.GONE);
            }
            if (faceCover != null && faceCover.getVisibility() != View.GONE) {
                faceCover.setVisibility(View.GONE);
            }
        } else {
            remoldProcessor.selectFace(faceIndex);
            hideFaceSelect();
            syncSeekBar();
        }
    }

    /**
     * Fills and shows the face picker; it runs on contentLayout's queue so the layout has its
     * final size.
     */
    class FaceSelectTask implements Runnable {

        private boolean cancelled = false;

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            // Any missing view means the fragment's views are gone, so nothing is shown.
            if (faceSelectView == null || faceSelectLayout == null || contentLayout == null || faceTip == null) {
                return;
            }

            // 设置提示文本
            faceTip.setText(R.string.select_a_face_to_modify);
            faceTip.setVisibility(View.VISIBLE);
            faceCover.setVisibility(View.VISIBLE);
            faceSelectLayout.setVisibility(View.VISIBLE);

            // 设置框选颜色
            faceSelectView.setNeedShowBlingAnimation(true);
            // Only one face can be picked, and the confirm control appears only once something is
            // selected.
            faceSelectView.setIsSelectSingleFace(true);
            faceSelectView.setNormalRectColor(0xffffffff);
            faceSelectView.setSelectedRectColor(0xfffb5986);
            faceSelectView.setShowOkOnlySelected(true);
            // Rects are computed for contentLayout's current size (laid out: the task is posted).
            faceSelectView.setFaceDataSource(remoldProcessor.getFaceRects(contentLayout.getWidth(), contentLayout.getHeight()));
            faceSelectView.invalidate();

            // Cleared before refreshUi, so the task counts as live once the picker is filled.
            cancelled = false;
            refreshUi();
        }
    }

    /**
     * The surface view is stored before the fragment is attached, so GL setup can use it.
     */
    public static RemoldFragment newInstance(MTGLSurfaceView mGLSurfaceView) {
        RemoldFragment remoldFragment = new RemoldFragment();
        remoldFragment.setGlSurfaceView(mGLSurfaceView);
        return remoldFragment;
    }


}

/*
 * Skin-retouching editor page with three mirror seek bars for smoothing, skin tone and acne,
 * backed by a SkinParams instance created in onCreate. onViewCreated copies the stored values onto
 * the bars and their signed labels, or calls saveGlEffect at once when FaceEditManager holds no
 * usable source bitmap. Each entry through onEnter raises a flow check and starts GL setup through
 * TaskExecutor. applyGlEffect and saveGlEffect both stop the finger hint animation before handing
 * off to the base class. The finger hint follows a point on the portrait view through a
 * matrix-change listener, which onDestroyView removes.
 */
package com.norsato.beautymain.fragment.skin;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.norsato.beautymain.fragment.BaseOpenGLFragment;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.util.TaskExecutor;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.device.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

import app.common.prefs.DeviceCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BeautySkinFragment extends BaseOpenGLFragment {


    /**
     * Smooth and acne bars hold the parameter scaled by 100; the skin bar is shifted by a further
     * 100 so that its midpoint stands for a tone of zero.
     */
    private MirrorSeekBar smoothSeekBar, skinSeekBar, acneSeekBar;
    TextView smoothProgressText, skinProgressText, acneProgressText;


    SkinModule skinModule;

    SkinParams skinParams;
    LottieAnimationView fingerAnimation;

    public static final String PLUS_SIGN = "+";
    public static final String MINUS_SIGN = "-";
    boolean isFingerShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so the values outlive view recreation for
        // as long as this fragment instance lives.
        skinParams = new SkinParams();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beauty_skin, container, false);
        smoothSeekBar = (MirrorSeekBar) view.findViewById(R.id.sb_smooth);
        skinSeekBar = (MirrorSeekBar) view.findViewById(R.id.sb_skin);
        acneSeekBar = (MirrorSeekBar) view.findViewById(R.id.sb_acne);
        fingerAnimation = (LottieAnimationView) view.findViewById(R.id.lav_finger);
        // All three bars share the single touchListener, which is set up by the field initialiser
        // when the fragment is constructed.
        smoothSeekBar.setOnMirrorSeekBarTouchListener(touchListener);
        skinSeekBar.setOnMirrorSeekBarTouchListener(touchListener);
        acneSeekBar.setOnMirrorSeekBarTouchListener(touchListener);

        smoothProgressText = (TextView) view.findViewById(R.id.tv_smooth_progress);
        skinProgressText = (TextView) view.findViewById(R.id.tv_skin_progress);
        acneProgressText = (TextView) view.findViewById(R.id.tv_acne_progress);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (FaceEditManager.getInstance().getPortraitView() != null)
            FaceEditManager.getInstance().getPortraitView().setOnMatrixChangeListener(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a live source bitmap there is nothing to edit, so the page closes through
        // saveGlEffect and skips all the view setup below.
        if (FaceEditManager.getInstance().getSourceBitmap() == null || FaceEditManager.getInstance().getSourceBitmap().isRecycled()) {
            saveGlEffect();
            return;
        }
        titleView = (TextView)view.findViewById(R.id.tv_beauty_title_new);
        titleView.setText(R.string.skin_area);
        setTitleSwitchVisible(false);
        // Parameters become whole-number progress, and the int cast truncates: a smooth value of
        // 0.456 gives progress 45.
        smoothSeekBar.setProgress((int) (skinParams.getSmooth() * 100));
        // Skin tone is signed, so it is shifted by 100: a tone of -0.3 gives progress 70, and a
        // tone of 0.25 gives 125.
        skinSeekBar.setProgress((int) (skinParams.getSkinTone() * 100 + 100));
        acneSeekBar.setProgress((int) (skinParams.getAcne() * 100));
        setProgressText(smoothProgressText, PLUS_SIGN + smoothSeekBar.getProgress());
        // The label undoes the shift with toSkinValue and adds the sign by hand, because Math.abs
        // drops it: progress 70 shows "-30", 125 shows "+25" and 100 shows "+0".
        setProgressText(skinProgressText, (toSkinValue(skinSeekBar.getProgress()) < 0 ? MINUS_SIGN : PLUS_SIGN) + Math.abs(toSkinValue(skinSeekBar.getProgress())));
        setProgressText(acneProgressText,PLUS_SIGN + acneSeekBar.getProgress());

        updateSmoothToggle();
    }

    /**
     * 进入显示的预处理方法
     */
    public void initSmoothGL() {
        // Setup is skipped while no host activity is attached.
        if(hostActivity == null){
            return;
        }

        createFragmentFlowCheck();
        // The flow check is raised first, then InitGlTask is queued with this fragment and a
        // label.
        TaskExecutor.execute(new InitGlTask(this,"Smooth InitGL"));
    }


    /**
     * 更新当前磨皮的状态
     */
    public void updateSmoothToggle() {
        // The compare control is enabled exactly when smoothing is enabled in skinParams.
        if (skinParams.isSmoothEnabled()) {
            setCompareEnabled(true);
        } else {
            setCompareEnabled(false);
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // GL setup runs on every entry into the page, not only on the first one.
        initSmoothGL();
    }

    @Override
    protected void onHide() {
        skinModule.hide();
    }

    @Override
    protected void onShow() {
        skinModule.show();
    }

    @Override
    protected String getEditType() {
        return null;
    }

    @Override
    protected ArrayList<Float> getParameters() {
        return null;
    }

    @Override
    protected void applyGlEffect() {
        // The hint is stopped before the base class applies the effect, so it does not keep
        // playing after the page is left.
        if (fingerAnimation != null) {
            fingerAnimation.cancelAnimation();
        }
        super.applyGlEffect();


        // Each value is reported as a whole-number percent; skin tone is reported without the +100
        // shift, so it can be negative.
        reportBeautyValue((int) (skinParams.getSmooth() * 100), "\u78e8\u76ae", "beausmoothyes");
        reportBeautyValue((int) (skinParams.getSkinTone() * 100), "\u80a4\u8272", "beautonesyes");
        reportBeautyValue((int) (skinParams.getAcne() * 100), "\u795b\u6591\u795b\u75d8", "beaudetailsyes");
        Map<String, String> param = new HashMap<>(8);
        param.put("\u78e8\u76ae", "" + (int) (skinParams.getSmooth() * 100));
        param.put("\u80a4\u8272", "" + (int) (skinParams.getSkinTone() * 100));
        param.put("\u795b\u75d8", "" + (int) (skinParams.getAcne() * 100));
    }

    @Override
    protected void saveGlEffect() {
        reportClick("\u70b9\u6253\u53c9");
        if (fingerAnimation != null) {
            fingerAnimation.cancelAnimation();
        }
        super.saveGlEffect();
    }

    public void reportBeautyValue(int progress, String column, String event) {
        // Keys are built from the column label joined to fixed suffixes; the source entry is added
        // only when DeviceCheck allows source reporting, and its value depends on whether
        // FaceEditManager marks the edit as coming from a deep link.
        Map<String, String> map = new HashMap<>(8);
        map.put(column + "\u6a21\u5f0f", "\u81ea\u52a8");
        map.put(column + "\u6ed1\u6746\u503c", "" + progress);

        if (DeviceCheck.isSourceReportEnabled()) {
            String entranceFrom = FaceEditManager.getInstance().isFromDeepLink() ? "deeplink" : "常规";
            map.put("\u6765\u6e90", entranceFrom);
        }
    }

    /**
     * 上报美化事件点击事件
     */
    final void reportClick(String position) {
        // Nothing is built when skinModule is unset or when its editor has reporting turned off.
        if (skinModule != null && skinModule.getEditor().isReportEnabled()) {
            Map<String, String> param = new HashMap<>(4);
            param.put("\u65b9\u5f0f", position);
            param.put("\u4f4d\u7f6e", "\u76ae\u80a4");
        }
    }

    public static BaseOpenGLFragment createFragment(MTGLSurfaceView mtglSurfaceView) {
        BaseOpenGLFragment fragment = new BeautySkinFragment();
        // The surface view is attached before the fragment is returned, so it is in place before
        // any lifecycle callback runs.
        fragment.setGlSurfaceView(mtglSurfaceView);
        return fragment;
    }

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView mtglSurfaceView) {
        return createFragment(mtglSurfaceView);
    }

    /**
     * The listener is given a reference to this fragment.
     */
    private MirrorSeekBar.MirrorSeekBarListener touchListener = new SeekBarTouchListener(this);

    private void setProgressText(TextView progressText, String value) {
        progressText.setText(value);
    }

    /**
     * Inverse of the +100 shift used for the skin bar: progress 0 maps to -100, 100 maps to 0, and
     * 200 maps to 100.
     */
    final int toSkinValue(int progressInt) {
        return progressInt - 100;
    }


    private void updateFingerPosition() {
        PointF pointF = FaceEditManager.getInstance().getPortraitView().getBillingPointF();
        // When the portrait view gives no anchor point, the finger keeps its previous position.
        if (pointF == null) {
            return;
        }
        // The 20dp offset is taken off both coordinates: at 3x density the offset is 60px, so an
        // anchor at (300, 500) gives a left margin of 240 and a top margin of 440.
        int offset = DensityUtil.dip2px(20);
        float left = pointF.x;
        int top = (int) (pointF.y - offset);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fingerAnimation.getLayoutParams();
        layoutParams.leftMargin = (int) (left - offset);
        layoutParams.topMargin = top;
        fingerAnimation.setLayoutParams(layoutParams);
    }

    final void showFingerAnimation() {
        // Users in the INTUITIVE_UI_20_TEST group never see the hint.
        if(AbTestHelper.isInTestGroup(hostActivity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())){
            return;
        }
        updateFingerPosition();
        fingerAnimation.setVisibility(View.VISIBLE);
        // The finger is repositioned whenever the portrait view reports a matrix change, and
        // onDestroyView clears this listener.
        FaceEditManager.getInstance().getPortraitView().setOnMatrixChangeListener(() -> updateFingerPosition());
        // The composition loads asynchronously from assets, so playback starts only in the
        // listener once the composition is ready.
        LottieTask composition = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_biling/data.json");
        fingerAnimation.addAnimatorListener(new FingerAnimationListener(this));
        composition.addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                fingerAnimation.setComposition(composition);
                fingerAnimation.playAnimation();
                // A repeat count of 0 makes the animation play through once.
                fingerAnimation.setRepeatCount(0);
            }
        });
    }
}

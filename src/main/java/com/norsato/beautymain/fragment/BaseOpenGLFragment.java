/*
 * Base fragment that holds the GL picture view, the top display view and a BeautyProcessor, and
 * routes applying and saving an effect through that processor. applyGlEffect and saveGlEffect
 * first tell the host fragment the module is exiting. They then either hand a follow-up runnable
 * to the processor's single- or multi-face process inside an EffectPostProcessListener, or post it
 * straight to the UI thread. A TONES_FLAG argument equal to HALATION_TONES makes onViewCreated
 * wire up a hold-to-compare button. fillEffectParameters copies the subclass's edit type and
 * parameters into an ImageStackModel.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.util.TaskExecutor;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

import image.editor.opengl.controller.BeautyProcessor;

import java.util.ArrayList;

/**
 * <p>封装了opengl MTGLSurfaceView相关操作</p>
 */
public abstract class BaseOpenGLFragment extends BaseBeautyModuleFragment {

    /**
     * Compared as one whole string against the TONES_FLAG argument, not item by item.
     */
    public static final String HALATION_TONES = "HALATION,ENHANCE,DEFINITION,FILL_LIGHT,HIGH_LIGHT";
    public static final String SMOOTH_TONES = "SMOOTH,EYE_LIGHT,TEETH";
    public static final String TONES_KEY = "TONES";
    public static final String TONES_FLAG_KEY = "TONES_FLAG";
    public static final String NONE_VALUE = "NONE";

    /**
     * 顶部展示区域
     */
    public UpShowView upShowView;

    /**
     * 页面全局的显示view
     */
    public MTGLSurfaceView glSurfaceView;

    /**
     * 美颜控制器
     */
    protected BeautyProcessor tuneController;

    protected int toneIndex;

    protected float strength;
    /**
     * Stays NONE_VALUE unless the fragment has arguments, in which case onViewCreated reads it
     * from them.
     */
    private String tonesFlag = NONE_VALUE;

    /**
     * By default the saved parameters are whatever getEffectParams returns, which is null here.
     */
    protected ArrayList<Float> getParameters() {
        return getEffectParams();
    }

    protected ArrayList<Float> getEffectParams() {
        return null;
    }

    protected String getModuleTag() {
        return getStatisticTag();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.upShowView = (UpShowView) view.findViewById(R.id.up_show_view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields NONE_VALUE, which matches no wiring below.
            tonesFlag = bundle.getString(TONES_FLAG_KEY, NONE_VALUE);
            if (HALATION_TONES.equals(tonesFlag)) {
                contrastButton = (ImageButton) view.findViewById(R.id.ibtn_beauty_contrast);
                contrastButton.setEnabled(true);
                contrastButton.setOnTouchListener(new ContrastTouchListener());
                // The compare button gets enabled and a touch listener but starts GONE, so it only
                // responds once something makes it visible.
                contrastButton.setVisibility(View.GONE);
            }
        }
    }

    public void setGlSurfaceView(MTGLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }

    public void setSurfaceView(MTGLSurfaceView glSurfaceView) {
        setGlSurfaceView(glSurfaceView);
    }

    public void setTuneController(BeautyProcessor tuneController) {
        this.tuneController = tuneController;
    }

    protected void attachController(BeautyProcessor controller) {
        setTuneController(controller);
    }

    /** The picture view is made ready for the module's effect (it draws the editor's picture anew). */
    protected void initGlEffect() {
        // Does nothing while no view has been set through setGlSurfaceView.
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    protected void initGLView() {
        initGlEffect();
    }

    protected void prepareGl() {
        initGlEffect();
    }

    protected void addAndInitRenderer(BeautyProcessor renderer) {
        setTuneController(renderer);
    }

    @Override
    protected void applyGlEffect() {
        if (hostFragment != null) {
            hostFragment.onModuleExit();
        }
        // With an effect present, the apply runs as an ApplyEffectTask behind the loading
        // indicator; otherwise ApplyEffectRunnable goes through runOnGlThread, which may still run
        // the processor.
        if (tuneController != null && tuneController.hasEffect()) {
            showLoading();
            TaskExecutor.execute(new ApplyEffectTask(this, "Apply GL"));
        } else {
            runOnGlThread(new ApplyEffectRunnable(this));
        }
    }

    @Override
    protected void saveGlEffect() {
        if (hostFragment != null) {
            hostFragment.onModuleExit();
        }
        runOnGlThread(new SaveEffectRunnable(this));
    }

    private void runOnGlThread(Runnable runnable) {
        // Cases: no processor posts to the UI thread, or drops the runnable if the activity is
        // null or finishing. A single face uses runProcess. Multi-face with AbTestHelper's flag on
        // uses runMultiFaceProcess. Multi-face with the flag off posts to the UI thread without
        // processing.
        if (tuneController != null && (!tuneController.getEffectState().isMultiFace() || AbTestHelper.isFeatureEnabled())) {
            EffectPostProcessListener onPostProcessListener = new EffectPostProcessListener(this, runnable);
            if (tuneController.getEffectState().isMultiFace() && AbTestHelper.isFeatureEnabled()) {
                tuneController.runMultiFaceProcess(onPostProcessListener);
            } else {
                tuneController.runProcess(onPostProcessListener);
            }
        } else if (hostActivity != null && !hostActivity.isFinishing()) {
            hostActivity.runOnUiThread(runnable);
        }
    }

    protected void onEffectReset() {
    }

    protected boolean supportsContrastToggle() {
        return false;
    }

    public void fillEffectParameters(ImageStackModel imageStackModel) {
        // getParameters may return null (the default does), and that null is passed to
        // setParameters.
        imageStackModel.setEditType(getEditType());
        imageStackModel.setParameters(getParameters());
    }

    /**
     * Holding the button shows the comparison. DOWN starts it with the pressed drawable, MOVE
     * keeps the pressed drawable, and UP or CANCEL restore the normal drawable and end it.
     * Listener calls are skipped while no GL view is attached.
     */
    private final class ContrastTouchListener implements View.OnTouchListener {
        private ContrastTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event is consumed so the button keeps the whole gesture. The comparison ends
            // on ACTION_UP or ACTION_CANCEL.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                    if (glSurfaceView != null) {
                        glSurfaceView.getMTGLBaseListener().onCompareStart();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
                    if (glSurfaceView != null) {
                        glSurfaceView.getMTGLBaseListener().onCompareEnd();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_pressed);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}

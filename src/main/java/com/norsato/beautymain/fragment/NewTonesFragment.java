/*
 * Runs the skin tone edit screen on the OpenGL surface. The slider sets strength, which
 * getParameters passes on as the single parameter. The slider thumb is tinted by interpolating
 * across a four-stop gradient. GL setup is queued as ToneInitGLTask each time the fragment is
 * shown, with the processing state visible meanwhile. If the source bitmap is missing or recycled
 * when the view is created, the effect is cancelled at once.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.ResourceUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import framework.common.draw.controller.ToneController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewTonesFragment extends BaseOpenGLFragment {

    /**
     * Strength is reset to 50 on each onCreateView, which puts the thumb color inside the middle
     * band of the gradient.
     */
    private static final int DEFAULT_VALUE = 50;

    SeekBar seekBar;
    ToneController toneController;
    private ToastAnimationView noFaceToast;
    /**
     * Four stops with the last one repeated, so the final band blends the end color into itself
     * and stays a single color.
     */
    private int[] colors = {
            ResourceUtils.getColor(R.color.new_tones_gradient_start),
            ResourceUtils.getColor(R.color.new_tones_gradient_middle),
            ResourceUtils.getColor(R.color.new_tones_gradient_end),
            ResourceUtils.getColor(R.color.new_tones_gradient_end)
    };
    /*volatile 保证了全局多线程环境下的有序性与一致性，实质上则是防止了指令的重排及内存内数据的独立线程存储*/
    volatile boolean initialized = false;

    private void reportSkinValue() {
        Map<String, String> map = new HashMap<>(4);
        map.put("肤色滑竿值", String.valueOf((int) strength));
        map.put("来源", "常规");
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> floats = new ArrayList<>();
        // Strength is the only parameter handed to the GL effect.
        floats.add(strength);
        return floats;
    }

    public void initGl() {
        if (hostActivity == null) {
            return;
        }
        showProcessing();
        // Queued on every onShow, so showing the fragment again sets up GL again.
        TaskExecutor.execute(new ToneInitGLTask(this, "ToneInitGL"));
    }

    @Override
    public void onShow() {
        super.onShow();
        initGl();
    }


    @Override
    protected void applyGlEffect() {
        super.applyGlEffect();
        reportSkinValue();
    }

    /**
     * Type 0 marks the effect unchanged; any other type marks it changed.
     */
    public void onTypeChanged(int type) {
        if (type != 0) {
            setEffectChanged(true);
        } else {
            setEffectChanged(false);
        }
    }

    @Override
    protected void hideOverlay() {
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            onOverlayHidden();
        }
        // Same tip teardown as the other screens, then exits with module code 3.
        exitModule(3);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_tones,
                container, false);
        noFaceToast = view.findViewById(R.id.tav_no_face_tones);
        seekBar = (SeekBar) view.findViewById(R.id.new_skin_seekbar);
        // Saving is off, so the framework does not restore an earlier progress when the view is
        // recreated.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        GradientDrawable bg = (GradientDrawable) ResourceUtils.getDrawable(R.drawable.new_seekbar_thumb_bg);
        strength = DEFAULT_VALUE;
        // 50 / 100 = 0.5 falls in the middle band, giving a blend of the middle and end stops at a
        // ratio of (0.5 - 0.33) / 0.33, about 0.52.
        int color = getColorForValue(strength * 1f / 100);
        bg.setColor(color);
        seekBar.setThumb(bg);

        View barView = view.findViewById(R.id.rl_bottom_menu_bar);
        View container2 = view.findViewById(R.id.new_skin_container);
        View menuContainer = view.findViewById(R.id.beauty_bottom_menu);
        container2.setVisibility(View.VISIBLE);
        barView.setVisibility(View.GONE);
        ViewUtils.fitBottomMenu(hostActivity, menuContainer);
        return view;
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new ToneSeekBarListener(this);

    @Override
    protected String getEditType() {
        return "Tone";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.beauty_main_tones);
        setVideoButtonVisible(false);
        initGLView();
        // A null or recycled source bitmap leaves nothing to edit, so the GL effect is cancelled
        // during view creation.
        if (FaceEditManager.getInstance().getSourceBitmap() == null
                || FaceEditManager.getInstance().getSourceBitmap().isRecycled()) {
            cancelGlEffect();
        }
    }

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView surfaceView) {
        BaseOpenGLFragment fragment = new NewTonesFragment();
        fragment.setGlSurfaceView(surfaceView);
        return fragment;
    }

    @Override
    protected void showPanel() {
        toneController.show();
    }

    @Override
    protected void hidePanel() {
        toneController.hide();
    }

    /**
     * Maps a 0..1 value to a color. At or below 0 it returns the first stop. Three bands of width
     * 0.33 each blend two neighbouring stops. From 0.99 up it returns the last stop. For 0.2 the
     * ratio is 0.2 / 0.33, about 0.61, between the first two stops.
     */
    int getColorForValue(float value) {
        if (value <= 0) {
            return colors[0];
        } else if (value > 0 && value < 0.33f) {
            int startColor = colors[0];
            int endColor = colors[1];
            float radio = value / 0.33f;
            return getColorForGradient(startColor, endColor, radio);
        } else if (value >= 0.33f && value < 0.66f) {
            int startColor = colors[1];
            int endColor = colors[2];
            float radio = (value - 0.33f) / 0.33f;
            return getColorForGradient(startColor, endColor, radio);
        } else if (value >= 0.66f && value < 0.99f) {
            int startColor = colors[2];
            int endColor = colors[3];
            float radio = (value - 0.66f) / 0.33f;
            return getColorForGradient(startColor, endColor, radio);
        }
        return colors[3];
    }

    private int getColorForGradient(int start, int end, float radio) {
        int sr = Color.red(start);
        int sb = Color.blue(start);
        int sg = Color.green(start);

        int er = Color.red(end);
        int eb = Color.blue(end);
        int eg = Color.green(end);

        // Each channel is interpolated linearly and rounded by adding 0.5 before truncation; for
        // example, red 0 to 200 at ratio 0.5 gives 100. Alpha is forced to 255.
        int mr = (int) (sr + ((er - sr) * radio + 0.5));
        int mg = (int) (sg + ((eg - sg) * radio + 0.5));
        int mb = (int) (sb + ((eb - sb) * radio + 0.5));
        return Color.argb(255, mr, mg, mb);
    }

    final int toRelative(int value) {
        // Shifts a value down by 100, so 150 becomes 50 and 0 becomes -100.
        return value - 100;
    }
}

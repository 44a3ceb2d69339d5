package ar.core.effect.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.elrovio.camera.param.MakeupParam;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * The AR effect on the editor's picture: a material's effect with its makeup and beauty levels,
 * its text, location and weather, shown or hidden. The AR engine that draws it is outside code
 * that is not had here, so applying hands the picture back as it came; the settings are kept and
 * the screen is told when an effect is on.
 */
public class ArEffectController extends BeautyProcessor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MakeupParam arResource;
    private boolean effectEnabled;
    private boolean effectShown = true;
    private boolean paused;
    private volatile boolean rendering;
    private float makeupLevel = -1f;
    private float beautyLevel = -1f;
    private String text;
    private String country;
    private String city;
    private String weatherCode;
    private String degree;

    public ArEffectController(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    /**
     * Puts a material's effect on (a null resource takes it off). Levels are 0..1, below 0 for a
     * material without that level. The screen is told on the main thread once the effect is on.
     */
    public void applyEffect(MakeupParam arConfig, MakeupParam arResource, MakeupParam extra,
                            MakeupParam makeupConfig, MakeupParam beautyConfig, MakeupParam filterConfig,
                            boolean multiFace, float makeupLevel, float beautyLevel, ArViewCallback callback) {
        rendering = true;
        this.arResource = arResource;
        this.makeupLevel = makeupLevel;
        this.beautyLevel = beautyLevel;
        update();
        rendering = false;
        if (arResource != null && callback != null) {
            mainHandler.post(callback::syncArInfo);
        }
    }

    /** The makeup and beauty levels (0..1) of the effect that is on. */
    public void setLevels(float makeupLevel, float beautyLevel) {
        this.makeupLevel = makeupLevel;
        this.beautyLevel = beautyLevel;
        update();
    }

    public void setEffectEnabled(boolean enabled) {
        this.effectEnabled = enabled;
        update();
    }

    public void showEffect() {
        effectShown = true;
        update();
    }

    public void hideEffect() {
        effectShown = false;
        update();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        update();
    }

    /** An effect is being put on right now. */
    public boolean isRendering() {
        return rendering;
    }

    public boolean isFaceDetected() {
        return FaceEditManager.getInstance().isFaceDetected();
    }

    public void setText(String text) {
        this.text = text;
        update();
    }

    public void setLocation(String country, String city) {
        this.country = country;
        this.city = city;
        update();
    }

    public void setWeather(String weatherCode, String degree) {
        this.weatherCode = weatherCode;
        this.degree = degree;
        update();
    }

    /** The pet, physics and dye-hair parts of the material are drawn anew. */
    public void refreshPet() {
        update();
    }

    public void refreshPhysical() {
        update();
    }

    public void refreshDyeHair() {
        update();
    }

    /** Shown or hidden is the preview's alone (the compare toggle, the apply): the effect stays on. */
    private void update() {
        setChanged(arResource != null && effectEnabled);
    }
}

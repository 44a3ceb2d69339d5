/*
 * Shows a screen of effect switches whose starting positions come from FilterPreferences and whose
 * changes go to an EffectSettingPresenter. onCreate inflates the layout, builds the presenter,
 * wires the back button, then calls initSwitches. initSwitches reads each stored value into its
 * switch and attaches a SwitchChangeListener. That listener maps the toggled switch's id to one
 * presenter setter, so the presenter must exist before any switch can fire.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.effectsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.norsato.util.DeviceUtils;
import com.norsato.widget.SwitchButton;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.common.prefs.FilterPreferences;

public class EffectSettingActivity extends com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate before initSwitches runs; every SwitchChangeListener reads it when a
     * switch is toggled.
     */
    private com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.effectsetting.EffectSettingPresenter presenter;

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.ibtn_setting_effect_go_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the findViewById calls below and in initSwitches
        // look up views inside it.
        setContentView(R.layout.setting_effect_activity);

        this.presenter = new EffectSettingPresenter(this);

        findViewById(R.id.ibtn_setting_effect_go_back).setOnClickListener(this);

        initSwitches();
    }

    private void initSwitches() {
        // smart beauty
        if (!DeviceUtils.isSupported(this)) {
            // When DeviceUtils.isSupported returns false, both the row and its divider are hidden
            // and the switch gets no listener, so the smart beauty case in SwitchChangeListener is
            // reached only on supported devices.
            findViewById(R.id.rl_setting_effect_smart_beauty).setVisibility(View.GONE);
            findViewById(R.id.divide_line_setting_effect_smart_beauty).setVisibility(View.GONE);
        } else {
            SwitchButton smartBeautySwitch = (SwitchButton) findViewById(R.id.switch_setting_effect_smart_beauty);
            // The stored value is applied before the listener is attached, so restoring it does
            // not call the presenter; every switch below keeps the same order.
            smartBeautySwitch.setChecked(FilterPreferences.isSmartBeautyEnabled(this));
            smartBeautySwitch.setOnCheckedChangeListener(new com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.effectsetting.EffectSettingActivity.SwitchChangeListener());
        }

        // special effects
        SwitchButton specialEffectSwitch = (SwitchButton) findViewById(R.id.switch_setting_effect_special_effects);
        specialEffectSwitch.setChecked(FilterPreferences.isSpecialEffectsEnabled(this));
        specialEffectSwitch.setOnCheckedChangeListener(new com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.effectsetting.EffectSettingActivity.SwitchChangeListener());

        // skin whitening
        SwitchButton skinWhiteningSwitch = (SwitchButton) findViewById(R.id.switch_setting_effect_skin_whitening);
        skinWhiteningSwitch.setChecked(FilterPreferences.isSkinWhiteningEnabled(this));
        skinWhiteningSwitch.setOnCheckedChangeListener(new com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.effectsetting.EffectSettingActivity.SwitchChangeListener());

        // desalt dark circle
        SwitchButton desaltDarkCircleSwitch = (SwitchButton) findViewById(R.id.switch_setting_effect_desalt_dark_circle);
        desaltDarkCircleSwitch.setChecked(FilterPreferences.isDesaltDarkCircleEnabled(this));
        desaltDarkCircleSwitch.setOnCheckedChangeListener(new com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.effectsetting.EffectSettingActivity.SwitchChangeListener());

        // acne spot
        SwitchButton acneSpotSwitch = (SwitchButton) findViewById(R.id.switch_setting_effect_acne_spot);
        acneSpotSwitch.setChecked(FilterPreferences.isAcneSpotEnabled(this));
        acneSpotSwitch.setOnCheckedChangeListener(new com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.effectsetting.EffectSettingActivity.SwitchChangeListener());

        // smart beauty lips
        SwitchButton smartBeautyLipsSwitch = (SwitchButton) findViewById(R.id.switch_setting_effect_smart_embellish_lip);
        smartBeautyLipsSwitch.setChecked(FilterPreferences.isSmartEmbellishLipEnabled(this));
        smartBeautyLipsSwitch.setOnCheckedChangeListener(new com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.effectsetting.EffectSettingActivity.SwitchChangeListener());
    }

    /**
     * Holds no state, so each switch gets its own instance, and the switch's view id alone selects
     * which presenter setter receives the new checked value.
     */
    private class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ids without a case are ignored; a new switch needs a case here as well as its
            // setChecked and listener setup in initSwitches.
            switch (buttonView.getId()) {
                case R.id.switch_setting_effect_smart_beauty:
                    presenter.setSmartBeauty(isChecked);
                    break;
                case R.id.switch_setting_effect_special_effects:
                    presenter.setSpecialEffects(isChecked);
                    break;
                case R.id.switch_setting_effect_skin_whitening:
                    presenter.setSkinWhitening(isChecked);
                    break;
                case R.id.switch_setting_effect_desalt_dark_circle:
                    presenter.setDesaltDarkCircle(isChecked);
                    break;
                case R.id.switch_setting_effect_acne_spot:
                    presenter.setAcneSpot(isChecked);
                    break;
                case R.id.switch_setting_effect_smart_embellish_lip:
                    presenter.setSmartEmbellishLip(isChecked);
                    break;
            }
        }
    }
}

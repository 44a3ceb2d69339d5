/*
 * Image quality picker whose four rows stand for levels 0 lower, 1 normal, 2 higher and 3 ultra.
 * onCreate hides either the higher row or the ultra row according to
 * ImageQuality.getMaxSupportedQuality, then marks the saved level. Each row tap stores its level
 * through ImageQuality.setQuality and then redraws the marks with setSelectedQuality.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.camerasetting;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityImageQualityBinding;

import app.common.prefs.ImageQuality;

/**
 * Class responsible for the screen that allows user to pick image quality.
 */
public class ImageQualityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate through DataBindingUtil; every other method reads it, so they depend on
     * onCreate having run.
     */
    private ActivityImageQualityBinding binding= null;

    /**
     * Shows the checkmark and highlights the label of the selected quality.
     */
    private void setSelectedQuality( int quality ){
        binding.lowerCheck.setVisibility(quality == 0 ? View.VISIBLE : View.GONE );
        binding.lowerLabel.setTextColor(quality == 0 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));
        binding.normalCheck.setVisibility(quality == 1 ? View.VISIBLE : View.GONE);
        binding.normalLabel.setTextColor( quality == 1 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));
        binding.higherCheck.setVisibility(quality == 2 ? View.VISIBLE : View.GONE);
        binding.higherLabel.setTextColor(quality == 2 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));
        binding.ultraCheck.setVisibility(quality == 3 ? View.VISIBLE : View.GONE);
        binding.ultraLabel.setTextColor(quality == 3 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));

    }

    @Override
    public void onClick(View view) {
        // The level is saved before the marks are redrawn, so the display shows what was stored.
        // The ultra row maps to 3 and the higher row to 2.
        switch( view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.lower_row:
                ImageQuality.setQuality(this, 0 );
                setSelectedQuality(0);
                break;
            case R.id.normal_row:
                ImageQuality.setQuality(this, 1 );
                setSelectedQuality(1);
                break;
            case R.id.ultra_row:
                ImageQuality.setQuality(this, 3 );
                setSelectedQuality(3);
                break;
            case R.id.higher_row:
                ImageQuality.setQuality(this, 2 );
                setSelectedQuality(2);
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_image_quality);

        // hide one of the higher and ultra rows, depending on the maximum supported quality
        int maxSupportedQuality= ImageQuality.getMaxSupportedQuality();
        if( maxSupportedQuality == 3 || maxSupportedQuality == 2 ) {
            binding.higherRow.setVisibility(View.GONE);
            binding.higherDivider.setVisibility(View.GONE);
        }
        else {
            binding.ultraRow.setVisibility(View.GONE);
            binding.ultraDivider.setVisibility(View.GONE);
        }

        // Listeners are set on all four rows, including the one hidden above.
        binding.higherRow.setOnClickListener(this);
        binding.lowerRow.setOnClickListener(this);
        binding.normalRow.setOnClickListener(this);
        binding.ultraRow.setOnClickListener(this);

        binding.backButton.setOnClickListener(this);

        // The initial marks come from the stored quality, so the screen opens showing the current
        // choice.
        setSelectedQuality(ImageQuality.getSavedQuality(this) );
    }
}

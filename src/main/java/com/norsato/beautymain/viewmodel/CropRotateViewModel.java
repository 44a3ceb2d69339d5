/*
 * Builds the fixed list of rotate and crop choices for the crop screen and posts it to a lazily
 * created LiveData. Each call creates a fresh list of twelve options, each holding an id, an icon
 * and a label resource.
 */
package com.norsato.beautymain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.norsato.beautymain.data.CropOption;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;

import java.util.ArrayList;
import java.util.List;

public class CropRotateViewModel extends BaseVm {
	
	private MutableLiveData<List<CropOption>> cropOptionsLiveData;
	
	public CropRotateViewModel(@NonNull Application application) {
		super(application);
	}
	
	public MutableLiveData<List<CropOption>> getCropOptionsLiveData() {
		if (cropOptionsLiveData == null) {
			cropOptionsLiveData = new MutableLiveData<>();
		}
		return cropOptionsLiveData;
	}
	
	/**
	 * List order is the order the options are added: three rotate choices first, then the crop
	 * ratios.
	 */
	public void loadCropOptions() {
		List<CropOption> options = new ArrayList<>();
		CropOption rotateFree = new CropOption(1,
				R.drawable.rotate_free_normal,
				R.string.beauty_main_rotate);
		
		CropOption rotateHorizon = new CropOption(2,
				R.drawable.tune_horizon_normal,
				R.string.rotate_horizon);
		
		CropOption rotateVertical = new CropOption(3,
				R.drawable.tune_vertical_normal,
				R.string.rotate_vertical);
		
		CropOption cropFree = new CropOption(
				4, R.drawable.crop_free_sel, R.string.beauty_crop_free);
		CropOption cropOriginal = new CropOption(
				5,
				R.drawable.crop_ori_sel,
				R.string.beauty_crop_original);
		
		CropOption crop1x1 = new CropOption(
				6,
				R.drawable.crop_1_1_sel,
				R.string.beauty_crop_1_1);
		
		CropOption crop4x3 = new CropOption(
				7,
				R.drawable.crop_4_3_sel,
				R.string.beauty_crop_4_3);
		CropOption crop3x4 = new CropOption(
				8,
				R.drawable.crop_3_4_sel,
				R.string.beauty_crop_3_4);
		CropOption crop9x16 = new CropOption(9,
				R.drawable.crop_9_16_sel, R.string.beauty_crop_9_16);
		
		
		// Ids jump from 9 to 16 here, so code that maps ids to actions must use these exact
		// values, not list positions.
		CropOption crop16x9 = new CropOption(16, R.drawable.crop_16_9_sel, R.string.beauty_crop_16_9);
		CropOption crop2x3 = new CropOption(17, R.drawable.crop_2_3_sel, R.string.beauty_crop_2_3);
		CropOption crop3x2 = new CropOption(18, R.drawable.crop_3_2_sel, R.string.beauty_crop_3_2);
		
		options.add(rotateFree);
		options.add(rotateHorizon);
		options.add(rotateVertical);
		
		options.add(cropFree);
		options.add(cropOriginal);
		options.add(crop1x1);
		options.add(crop4x3);
		options.add(crop3x4);
		options.add(crop9x16);
		
		options.add(crop16x9);
		options.add(crop2x3);
		options.add(crop3x2);
		// postValue lets this method run off the main thread; observers get the list on the main
		// thread.
		getCropOptionsLiveData().postValue(options);
	}
}

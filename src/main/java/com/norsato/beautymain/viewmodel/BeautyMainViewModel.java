/*
 * Backs the main beauty editor with LiveData channels for materials, selection, index and AR
 * state. handleArProtocol passes web entities to a background task. updateArState counts AR layers
 * in the edit stack and sends the outcome to one of two state channels. buildArParams fills a
 * string map with the AR ids, groups, positions and slider value found among the edit steps.
 */
package com.norsato.beautymain.viewmodel;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.meitu.template.bean.ArMaterial;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.feature.check.ArLayerCounter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BeautyMainViewModel extends BaseVm {
	
	/**
	 * Taken from MaterialManager's shared instance when the view model is built.
	 */
	MaterialManager arSettings;
	
	private MutableLiveData<ArMaterial> materialLiveData;
	private MutableLiveData<ArMaterial> selectedMaterialLiveData;
	private MutableLiveData<ArState> arStateLiveData;
	private MutableLiveData<ArState> noArStateLiveData;
	private MutableLiveData<Integer> indexLiveData;
	
	public BeautyMainViewModel(@NonNull Application application) {
		super(application);
		arSettings = MaterialManager.getInstance(getApplication());
	}
	
	public MutableLiveData<ArMaterial> getMaterialLiveData() {
		if (materialLiveData == null) {
			materialLiveData = new MutableLiveData<>();
		}
		return materialLiveData;
	}
	
	public MutableLiveData<ArMaterial> getSelectedMaterialLiveData() {
		if (selectedMaterialLiveData == null) {
			selectedMaterialLiveData = new MutableLiveData<>();
		}
		return selectedMaterialLiveData;
	}
	
	public MutableLiveData<ArState> getArStateLiveData() {
		if (arStateLiveData == null) {
			arStateLiveData = new MutableLiveData<>();
		}
		return arStateLiveData;
	}
	
	public MutableLiveData<ArState> getNoArStateLiveData() {
		if (noArStateLiveData == null) {
			noArStateLiveData = new MutableLiveData<>();
		}
		return noArStateLiveData;
	}
	
	public MutableLiveData<Integer> getIndexLiveData() {
		if (indexLiveData == null) {
			indexLiveData = new MutableLiveData<>();
		}
		return indexLiveData;
	}
	
	/**
	 * Runs on TaskExecutor, so the ArProtocolTask must post its results rather than set them.
	 */
	public void handleArProtocol(WebEntity webEntity) {
		TaskExecutor.execute(new ArProtocolTask(this,"handleArProtocol", webEntity));
	}
	
	
	
	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	public void onCreate() {
		
	}
	
	/**
	 * A nonzero layer count goes to the AR state channel and zero to the no-AR channel, each
	 * carrying the same three fields. setValue requires the main thread.
	 */
	public void updateArState(List<ImageStackModel> stacks, boolean hasAr, boolean reward) {
		int result = new ArLayerCounter(44,ABTestDataEnum.MOSAIC_NEW_TEST.getCode()).count(getApplication(), stacks);
		ArState state = new ArState();
		state.setResult(result);
		state.setHasAr(hasAr);
		state.setReward(reward);
		if (result != 0) {
			getArStateLiveData().setValue(state);
		} else {
			getNoArStateLiveData().setValue(state);
		}
	}
	
	/**
	 * Being a non-static inner class, each instance keeps a reference to its view model.
	 */
	public class ArState {
		
		boolean hasAr;
		boolean reward;
		int result;
		
		public void setHasAr(boolean hasAr) {
			this.hasAr = hasAr;
		}
		
		public boolean isHasAr() {
			return hasAr;
		}
		
		public boolean isReward() {
			return reward;
		}
		
		public int getResult() {
			return result;
		}
		
		public void setReward(boolean reward) {
			this.reward = reward;
		}
		
		public void setResult(int result) {
			this.result = result;
		}
	}
	
	/**
	 * Keeps only the AR edit steps from analyModels, logging each one as used, then writes
	 * comma-joined summaries into params. With no AR steps the three buffers stay empty, so params
	 * is left unchanged.
	 */
	public void buildArParams(Map<String, String> params, List<ImageStackModel> analyModels) {
		List<Integer> ids = new ArrayList<>();
		List<ImageStackModel> models = new ArrayList<>();
		boolean hasAr = false;
		for (int i = 0; i < analyModels.size(); i++) {
			ImageStackModel stackModel = analyModels.get(i);
			// 38 is the AR edit type
			if (stackModel.getEditType() == 38) {
				ids.add(stackModel.getArID());
				models.add(stackModel);
				ArAnalyAgent.logArUsed(stackModel.getArID(),stackModel.isArVideoReward(),true);
				hasAr = true;
			}
		}
		// The slider value comes from the last AR id in input order, read before sorting; -1 means
		// no value, and the key is then left out.
		if (hasAr && !ids.isEmpty()) {
			int lastStrength = MaterialManager.getInstance().getArStrength(ids.get(ids.size() - 1));
			if (lastStrength != -1) {
				params.put("AR滑竿值", String.valueOf(lastStrength));
			}
		}
		// Ids and models are sorted separately with their own comparators.
		Collections.sort(ids,new ArIdComparator(this));
		Collections.sort(models,new ArStackComparator(this));
		StringBuffer positionBuffer = new StringBuffer();
		StringBuffer arIdBuffer = new StringBuffer();
		StringBuffer arGroupBuffer = new StringBuffer();
		// The first entry is written bare and the rest with a leading comma, so sorted ids 3 and 7
		// give "3,7".
		if (!ids.isEmpty()) {
			boolean appendNo0 = true;
			for (int i = 0;i < ids.size() ; i ++ ){
				if (appendNo0){
					arIdBuffer.append(""+ids.get(i));
					appendNo0 = false;
				}else {
					arIdBuffer.append("," + ids.get(i));
				}
			}
		}
		
		if ((!models.isEmpty())) {
			boolean appendNo0 = true;
			for (int i = 0 ; i < models.size(); i ++ ){
				ImageStackModel model = models.get(i);
				// Each position entry is the group name, an underscore and the step's position,
				// such as "g_2" for group "g" at position 2.
				String group = ArUtils.getGroupName(model.getArGroup());
				if (appendNo0){
					positionBuffer.append(group + "_" + model.getPosition());
					arGroupBuffer.append(group);
					appendNo0 = false;
				}else {
					positionBuffer.append("," + group + "_" + model.getPosition());
					arGroupBuffer.append("," + group);
				}
			}
		}
		if (!TextUtils.isEmpty(positionBuffer)) {
			params.put("AR素材位置", (hasAr ? positionBuffer.toString() : "未使用"));
		}
		if (!TextUtils.isEmpty(arIdBuffer)) {
			params.put("AR素材id", (hasAr ? "" + arIdBuffer.toString() : "未使用"));
		}
		if (!TextUtils.isEmpty(arGroupBuffer)) {
			params.put("ar_group",(hasAr ? "" + arGroupBuffer.toString() : "未使用"));
		}
	}
}

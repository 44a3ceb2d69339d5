/*
 * Holds the AR effect screen's state and feeds it to observers through LiveData channels.
 * applyMaterial turns a chosen material into one ArEffectParams bundle, using a MakeupParamCache
 * to look up its makeup, background, beauty, common and number parameters, and raises flags for
 * pet, hair-dye and physical features. loadLocationAndWeather runs a small state machine on the
 * state field: it starts a LocationManager request, or fetchWeather for a known location. The
 * location callbacks store the result, post it and set the state back to idle.
 */
package com.norsato.beautymain.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.norsato.beautymain.data.ArEffectParams;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.util.MakeupParamCache;
import com.norsato.util.ArResourceUtils;
import com.elrovio.camera.ardata.WeatherFetcher;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.param.MakeupParam;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.countrylocation.LocationBean;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.bean.ArLocation;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.ArWeather;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import framework.core.location.LocationManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ArEffectViewModel extends AndroidViewModel implements LocationManager.LocationListener {
	
	private final static String TAG = "ArEffectViewModel";
	
	/**
	 * Each channel stays null until its getter first creates it, and a getter never replaces an
	 * existing instance, so posters and observers share one object per channel.
	 */
	private MutableLiveData<Boolean> petLiveData;
	private MutableLiveData<ArEffectParams> effectLiveData;
	private MutableLiveData<Boolean> tipLiveData;
	private MutableLiveData<Boolean> dyeHairLiveData;
	private MutableLiveData<Boolean> physicalLiveData;
	private MutableLiveData<ArLocation> locationLiveData;
	
	private MutableLiveData<ArWeather> weatherLiveData;
	
	private LocationManager locationManager;
	private MutableLiveData<String> statusLiveData;
	
	/**
	 * Stores materials under the app's key prefix plus material id, and gives applyMaterial the
	 * parameter objects derived from them.
	 */
	private MakeupParamCache cache = new MakeupParamCache();
	
	/**
	 * Null until a location is set or a location callback fires; replaced whole except in
	 * updateLocation's in-place branch.
	 */
	private ArLocation location;
	private String source;
	ArWeather weather;
	
	public ArLocation getLocation() {
		return location;
	}
	
	public MakeupParamCache getCache() {
		return cache;
	}
	
	public ArWeather getWeather() {
		return weather;
	}
	
	/**
	 * Created once and reused, so every post to the effect channel hands observers the same
	 * mutated object.
	 */
	private ArEffectParams effectParams;
	
	public MutableLiveData<Boolean> getPetLiveData() {
		if (petLiveData == null) {
			petLiveData = new MutableLiveData<>();
		}
		return petLiveData;
	}
	
	public MutableLiveData<ArEffectParams> getEffectLiveData() {
		if (effectLiveData == null) {
			effectLiveData = new MutableLiveData<>();
		}
		return effectLiveData;
	}
	
	public MutableLiveData<Boolean> getTipLiveData() {
		if (tipLiveData == null) {
			tipLiveData = new MutableLiveData<>();
		}
		return tipLiveData;
	}
	
	public MutableLiveData<Boolean> getDyeHairLiveData() {
		if (dyeHairLiveData == null) {
			dyeHairLiveData = new MutableLiveData<>();
		}
		return dyeHairLiveData;
	}
	
	@IntDef({STATE_IDLE, STATE_LOCATING, STATE_FETCHING_WEATHER})
	@Retention(RetentionPolicy.SOURCE)
	private @interface LocationState {
	}
	
	private final static int STATE_IDLE = 0;
	private final static int STATE_LOCATING = 1;
	private final static int STATE_FETCHING_WEATHER = 2;
	
	/**
	 * Starts at 0, STATE_IDLE. It is set to locating just before startLocation and back to idle by
	 * both location callbacks, which makes loadLocationAndWeather ignore calls while a request is
	 * open.
	 */
	int state;
	
	public MutableLiveData<Boolean> getPhysicalLiveData() {
		if (physicalLiveData == null) {
			physicalLiveData = new MutableLiveData<>();
		}
		return physicalLiveData;
	}
	
	public ArEffectViewModel(@NonNull Application application) {
		super(application);
	}
	
	@Override
	public void onLocationFailed(int location) {
		Debug.h(TAG, "定位失败：" + location);
		this.setLocation(getApplication().getString(R.string.ar_location_default),"");
		getLocationLiveData().postValue(this.location);
		state = STATE_IDLE;
	}
	
	
	@Override
	public void onLocationSuccess(LocationBean locationBean, String city, String area) {
		Debug.h(TAG, "定位成功：" + city + "," + area + "," + locationBean.getLongitude() + "," + locationBean.getLatitude());
		this.setLocation(new ArLocation(city, area, locationBean.getLongitude(), locationBean.getLatitude()));
		getLocationLiveData().postValue(this.location);
		state = STATE_IDLE;
	}
	
	public MutableLiveData<ArLocation> getLocationLiveData() {
		if (locationLiveData == null) {
			locationLiveData = new MutableLiveData<>();
		}
		return locationLiveData;
	}
	
	public MutableLiveData<String> getStatusLiveData() {
		if (statusLiveData == null) {
			statusLiveData = new MutableLiveData<>();
		}
		return statusLiveData;
	}
	
	public MutableLiveData<ArWeather> getWeatherLiveData() {
		if (weatherLiveData == null) {
			weatherLiveData = new MutableLiveData<>();
		}
		return weatherLiveData;
	}
	
	
	/**
	 * Uses whatever location is stored now and sets the state to fetching weather; the result goes
	 * to the WeatherCallback holding this view model.
	 */
	public void fetchWeather() {
		Debug.b(TAG,"获取天气信息中...");
		state = STATE_FETCHING_WEATHER;
		WeatherFetcher weatherFetcher = new WeatherFetcher(getApplication(),location,
				new WeatherCallback(this));
		weatherFetcher.fetch();
	}
	
	/**
	 * A null material posts null to the effect channel so observers can clear the effect, and
	 * nothing else runs.
	 */
	public void applyMaterial(ArMaterial material, final String triggerSrc){
		if (material == null){
			getEffectLiveData().postValue(null);
			return;
		}
		// These flags are only ever set to true here, never reset. setValue must run on the main
		// thread, unlike the postValue calls further down.
		if (material.getIsPet() == 1){
			getPetLiveData().setValue(true);
		}
		if (material.getIsDyeHair() == 1){
			getDyeHairLiveData().setValue(true);
		}
		if (material.getDbgEnable() == 1 || material.isPhysical()){
			getPhysicalLiveData().setValue(true);
		}
		if (material.getIs3D() == 1){
			ArResourceUtils.prepare3dResources(getApplication());
		}
		{
			// The key is the app prefix joined to the id, so with a prefix "p" and id 12 the
			// material is stored under "p12".
			cache.putMaterial(ArUtils.getKeyPrefix(getApplication()) + material.getId(),material);
		}
		final MakeupParam makeupParam1 = cache.getMakeupParam(getApplication(),material);
		// With no makeup parameters available, the material is marked not downloaded and saved
		// back through MaterialManager, so its stored record no longer claims the files exist.
		if (makeupParam1 == null){
			material.setIsDownload(0);
			MaterialManager.with(getApplication()).updateMaterial(material);
		}
		final MakeupParam makeupParam2;
		// A background parameter is only looked up for debug-background materials that are not
		// hair-dye ones; a missing one marks the background as not downloaded.
		if (material.getDbgEnable() == 1 && !(material.getIsDyeHair() == 1)){
			makeupParam2 = cache.getBackgroundParam(material);
			if (makeupParam2 == null){
				material.setIsBgDownload(0);
				MaterialManager.with(getApplication()).updateMaterial(material);
			}
		}else {
			makeupParam2 = null;
		}
		
		final MakeupParam beautyParam;
		if (material.getBeautyLevel() >= 0){
			beautyParam = cache.getBeautyParam();
		}else {
			beautyParam = null;
		}
		if (effectParams == null){
			effectParams = new ArEffectParams();
		}
		effectParams.setSource(source);
		effectParams.setCommonParam(cache.getCommonParam());
		effectParams.setMakeupParam(makeupParam1);
		effectParams.setBackgroundParam(makeupParam2);
		effectParams.setBeautyParam(beautyParam);
		effectParams.setTextEnabled(material.getEnableText() == 1);
		effectParams.setNumberParam(cache.getNumberParam(material.getNumber()));
		effectParams.setMaterial(material);
		getEffectLiveData().postValue(effectParams);
		ArAnalyAgent.logArApply(material,triggerSrc);
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	/**
	 * Does nothing when the list is null or empty or the activity is null.
	 */
	public void requestPermissions(Activity activity, List<String> pp, int requestCode){
		if (pp != null && !pp.isEmpty() && activity != null){
			ActivityCompat.requestPermissions(activity,pp.toArray(new String[0]),requestCode);
		}
	}
	
	public void setLocation(String city, String area) {
		updateLocation(city, area, false);
	}
	
	/**
	 * With ifUpdate set and a location present, the object is changed in place, with the first
	 * argument passed to setCountry and the second to setCity. Otherwise a new two-argument
	 * ArLocation replaces it, dropping any coordinates.
	 */
	public void updateLocation(String city, String area, boolean ifUpdate) {
		if (ifUpdate && this.location != null) {
			this.location.setCountry(city);
			this.location.setCity(area);
		} else {
			this.location = new ArLocation(city, area);
		}
	}
	
	public void setLocation(ArLocation location) {
		this.location = location;
	}
	
	public void setWeather(ArWeather weather) {
		this.weather = weather;
	}
	
	/**
	 * Example: the state is idle, the location has valid coordinates, weather is cached and
	 * forceLoading is false, so the cached weather is posted again without a fetch. With
	 * forceLoading true it fetches instead, and with alsoLoadWeather false nothing happens.
	 */
	public void loadLocationAndWeather(boolean alsoLoadWeather,boolean forceLoading){
		if (state != STATE_IDLE){
			Debug.b(TAG, "正在获取位置/天气信息中：" + state);
			return;
		}
		if (location == null || !location.isValidCoordinate()){
			if (locationManager == null) {
				locationManager = new LocationManager();
			}
			Debug.b(TAG, "定位中...");
			if (alsoLoadWeather){
				statusLiveData.postValue(getApplication().getString(R.string.ar_locating));
			}
			state = STATE_LOCATING;
			locationManager.startLocation(this);
		}else if (alsoLoadWeather) {
			if (weather != null && !forceLoading) {
				getWeatherLiveData().postValue(weather);
			} else {
				statusLiveData.postValue(getApplication().getString(R.string.ar_locating));
				fetchWeather();
			}
		}
	}
	
	
}

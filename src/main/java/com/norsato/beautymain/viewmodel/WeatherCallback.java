package com.norsato.beautymain.viewmodel;

import com.elrovio.camera.ardata.WeatherFetcher;
import com.meitu.template.bean.ArLocation;
import com.meitu.template.bean.ArWeather;

/** The weather answer of ArEffectViewModel.fetchWeather: kept and posted, or nothing; either way the next load may run. */
class WeatherCallback implements WeatherFetcher.Callback {
    private final ArEffectViewModel viewModel;

    WeatherCallback(ArEffectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onWeatherFetched(ArWeather weather) {
        viewModel.weather = weather;
        viewModel.getWeatherLiveData().postValue(weather);
        viewModel.state = 0;
    }

    @Override
    public void onWeatherFailed(ArLocation location) {
        viewModel.state = 0;
    }
}

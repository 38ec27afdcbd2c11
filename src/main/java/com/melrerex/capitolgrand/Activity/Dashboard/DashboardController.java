/*
 * Thin facade the dashboard uses for weather, announcement, store-version and device-token calls.
 * Each method builds a new mapper per call and adapts this class's SuccessCallback and
 * FailureCallback to the mapper's callbacks through method references. No state is kept between
 * calls.
 */
package com.melrerex.capitolgrand.Activity.Dashboard;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Mapper.Anouncement.AnouncementMapper;
import com.melrerex.capitolgrand.Data.Mapper.Firebase.FirebaseMapper;
import com.melrerex.capitolgrand.Data.Mapper.Weather.WeatherMapper;
import com.melrerex.capitolgrand.Data.Model.Community.Anouncement;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Data.Response.WeatherResponse;

public class DashboardController {
    /**
     * Because onDone::onSuccess and onError::onFailure are evaluated before the mapper is called,
     * a null callback throws NullPointerException right away in every method here.
     */
    public void getWeatherInfo(Context context, Building building, SuccessCallback<WeatherResponse> onDone, FailureCallback onError) {

        WeatherMapper mapper = new WeatherMapper();
        mapper.getWeatherForecast(context, building, onDone::onSuccess, onError::onFailure);

    }

    public void getAnouncement(Context context, int page, Integer building, SuccessCallback<Anouncement> onDone, FailureCallback onError) {

        AnouncementMapper mapper = new AnouncementMapper();
        mapper.get(context, page, building, onDone::onSuccess, onError::onFailure);

    }

    /**
     * The store version is fetched through WeatherMapper, not a separate mapper.
     */
    public void getVersionFromStore(Context context, SuccessCallback<String> onDone, FailureCallback onError) {

        WeatherMapper mapper = new WeatherMapper();
        mapper.getVersionFromStore(context, onDone::onSuccess, onError::onFailure);

    }

    public void activeDevice(Context context, String token, SuccessCallback<Void> onDone, FailureCallback onError) {

        FirebaseMapper mapper = new FirebaseMapper();
        mapper.activeDevice(context, token, onDone::onSuccess, onError::onFailure);

    }

    /**
     * Delegates to the mapper call that logs the device out and removes the given token.
     */
    public void LogoutDevice(Context context, String token, SuccessCallback<Void> onDone, FailureCallback onError) {

        FirebaseMapper mapper = new FirebaseMapper();
        mapper.dologOutNRemoveToken(context, token, onDone::onSuccess, onError::onFailure);

    }

    /**
     * Receives the result on success; the Void variants get no useful value.
     */
    public interface SuccessCallback<T> {
        void onSuccess(T data);
    }

    public interface FailureCallback {
        void onFailure(Exception error);
    }
}

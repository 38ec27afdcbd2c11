/*
 * Runs two background lookups: the current weather for a building and the version text listed for
 * this app on its Google Play page. getWeatherForecast builds an OpenWeatherMap current-weather
 * URL in metric units from the building's weather code or name, fetches it through VolleyRequest
 * and reduces the reply to a capitalized description and a whole-degree temperature string.
 * getVersionFromStore starts the inner VersionChecker task, waits for its result and hands that
 * text to success. Both report a missing background context as InternalError.
 */
package com.melrerex.capitolgrand.Data.Mapper.Weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Building;
import com.melrerex.capitolgrand.Data.Response.WeatherResponse;
import com.melrerex.capitolgrand.Error.InvalidResponse;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;
import com.melrerex.capitolgrand.Utils.StringUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WeatherMapper extends BaseMapper {

    /**
     * Ends with "&", so the q= or id= parameter is appended directly; its length is also used to
     * cut the log line down to the query part.
     */
    private final String WEATHER_URL_HEADER = "https://api.openweathermap.org/data/2.5/weather?APPID=YOUR_OPENWEATHERMAP_APP_ID&units=metric&";

    public void getWeatherForecast(Context context, Building building, SuccessCallback<WeatherResponse> success, FailureCallback failure) {

        executeBackground(context, backgroundContext -> {
            if (backgroundContext != null) {
                String url;
                // When the weather code is the text "null", the lookup goes by the identify value
                // as a place name ("q=", URL-encoded). Otherwise it goes by city id ("id=").
                if (building.getwCode().equals("null")) {
                    url = WEATHER_URL_HEADER + "q=" + Uri.encode(building.getIdentify());
                } else {
                    url = WEATHER_URL_HEADER + "id=" + building.getwCode();
                }
                // Log only the query part so the app id stays out of the log
                Log.e("check", url.substring(WEATHER_URL_HEADER.length()));
                Map<String, String> headers = new VolleyHeaderBuilder().buildDefaultJson();

                VolleyRequest.shared(backgroundContext).get(url, headers, response -> {
                    try {
                        Object obj = new JSONTokener(response).nextValue();
                        if (obj instanceof JSONObject) {
                            // The description comes from the first entry of "weather" and the
                            // temperature from "main"; if either key is missing, opt returns null
                            // and the call throws NullPointerException, and an empty "weather"
                            // array throws JSONException, both caught below.
                            String status = StringUtils.firstCapitalized(((JSONObject) obj).optJSONArray("weather").getJSONObject(0).optString("description"));
                            String temperature = ((JSONObject) obj).optJSONObject("main").optString("temp");

                            // Truncates rather than rounds: "21.7" becomes "21" and "-3.9" becomes
                            // "-3"; a value without a dot such as "18" passes unchanged.
                            if (temperature.contains(".")) {
                                temperature = temperature.substring(0, temperature.indexOf("."));
                            }

                            WeatherResponse weatherResponse = new WeatherResponse();
                            weatherResponse.status = status;
                            weatherResponse.temp = temperature;

                            success.onSuccess(weatherResponse);
                        } else {
                            throw new InvalidResponse();
                        }
                    } catch (JSONException | InvalidResponse | NullPointerException e) {
                        failure.onFailure(e);
                    }
                }, failure::onFailure);
            } else {
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
            }
        });
    }

    /**
     * Blocks the background thread until VersionChecker finishes; on ExecutionException or
     * InterruptedException success still runs with "--", and if the task returns null, success
     * receives null.
     */
    public void getVersionFromStore(Context context, SuccessCallback<String> success, FailureCallback failure) {
        executeBackground(context, backgroundContext -> {
            if (backgroundContext != null) {
                VersionChecker versionChecker = new VersionChecker();
                String newVersion = "--";
                try {
                    newVersion = versionChecker.execute().get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                success.onSuccess(newVersion);
            } else {
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
            }
        });

    }

    /**
     * Downloads the store page with Jsoup using a 30 second timeout, then takes the text of the
     * sibling elements of each element whose own text contains "Current Version".
     */
    @SuppressLint("StaticFieldLeak")
    public class VersionChecker extends AsyncTask<String, String, String> {

        private String newVersion;

        @Override
        protected String doInBackground(String... params) {
            try {
                Document doc = Jsoup
                        .connect("https://play.google.com/store/apps/details?id=" + "com.melrerex.capitolgrand" + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (doc != null) {

                    Elements elements = doc.getElementsContainingOwnText("Current Version");
                    // Each sibling overwrites newVersion, so the last sibling of the last matching
                    // element wins; with one label followed by one sibling reading "1.4.2", the
                    // result is "1.4.2".
                    for (Element element : elements) {
                        if (element.siblingElements() != null) {
                            Elements versions = element.siblingElements();
                            for (Element v : versions) {
                                newVersion = v.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // A network error or timeout is only printed, and the task returns whatever
                // newVersion holds, which is null if nothing matched before.
                e.printStackTrace();
            }

            return newVersion;
        }


    }
}

/*
 * Every call goes through the application context, so a screen or a service context reaches the
 * same private file. Writes use commit, so the value is stored before the method returns. Clearing
 * drops every key in the file, not only the token.
 */
package com.melrerex.capitolgrand.Services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in resident's access token, kept in the app's shared preferences.
 */
public class PreferenceManager {

    private static final String PREFERENCE_NAME = "PreferenceManager";
    private static final String ACCESS_TOKEN_KEY = "PreferenceManager.ACCESS_TOKEN_KEY";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void setAccessToken(Context context, String token) {
        preferences(context).edit().putString(ACCESS_TOKEN_KEY, token).commit();
    }

    /**
     * Returns null when no resident is signed in.
     */
    public static String getAccessToken(Context context) {
        return preferences(context).getString(ACCESS_TOKEN_KEY, null);
    }

    public static void clearPreference(Context context) {
        // Removes every key in the preferences file, so anything stored here later is wiped on
        // sign-out as well.
        preferences(context).edit().clear().commit();
    }
}

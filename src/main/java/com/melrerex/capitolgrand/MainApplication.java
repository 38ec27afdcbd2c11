package com.melrerex.capitolgrand;

import android.app.Application;
import android.content.Context;

import io.realm.Realm;

/**
 * Opens the local store at start and keeps the application context for code that has none.
 */
public class MainApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Realm.init(this);
    }

    public static Context getContext() {
        return context;
    }
}

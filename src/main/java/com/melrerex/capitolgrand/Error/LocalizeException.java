package com.melrerex.capitolgrand.Error;

import android.content.Context;

import com.melrerex.capitolgrand.MainApplication;

/**
 * An error whose message for the user comes from the app's strings.
 */
public abstract class LocalizeException extends Exception {

    public abstract String getLocalizeMessage(Context context);

    @Override
    public String getLocalizedMessage() {
        return getLocalizeMessage(MainApplication.getContext());
    }
}

package com.melrerex.capitolgrand.Error;

import android.content.Context;

/**
 * An error whose message for the user comes from the app's strings.
 */
public abstract class LocalizeException extends Exception {

    public abstract String getLocalizeMessage(Context context);
}

/*
 * Error whose text for the user is the app's internal-error string, read from the given context.
 */
package com.melrerex.capitolgrand.Error;

import android.content.Context;

import com.melrerex.activebm.R;

public class InternalError extends LocalizeException {

    @Override
    public String getLocalizeMessage(Context context) {
        return context.getString(R.string.error_internal);
    }
}

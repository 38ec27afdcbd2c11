/*
 * Both public methods post the same body, the push token and the platform name "android", to an
 * auth path. They differ only in that path, "device/active" or "device/remove". The parser ignores
 * the reply and success receives null.
 */
package com.melrerex.capitolgrand.Data.Mapper.Firebase;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyBodyBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

/**
 * Registers this device's push token for the signed-in resident, and removes it at sign-out.
 */
public class FirebaseMapper extends BaseMapper {

    public void activeDevice(Context context, String token, SuccessCallback<Void> success, FailureCallback failure) {
        sendToken(context, "device/active", token, success, failure);
    }

    public void dologOutNRemoveToken(Context context, String token, SuccessCallback<Void> success, FailureCallback failure) {
        sendToken(context, "device/remove", token, success, failure);
    }

    /**
     * Shared by both calls so the body format stays identical; the path has no placeholders, so
     * parseUrl gets no values.
     */
    private void sendToken(Context context, String path, String token, SuccessCallback<Void> success, FailureCallback failure) {
        String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.auth(path)).build();
        String body = new VolleyBodyBuilder().setParameter("token", token).setParameter("platform", "android").build();
        // The lambda returns null, which is the Void value handed to success.
        send(context, url, body, json -> null, success, failure);
    }
}

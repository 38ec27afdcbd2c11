package com.melrerex.capitolgrand.Data.Mapper.Firebase;

import android.content.Context;

import com.melrerex.capitolgrand.Data.Base.BaseMapper;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyBodyBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyHeaderBuilder;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyRequest;
import com.melrerex.capitolgrand.Services.VolleyRequest.VolleyUrlBuilder;

/**
 * Registers this device's push token for the signed-in resident, and removes it at sign-out.
 */
public class FirebaseMapper extends BaseMapper {

    public void activeDevice(Context context, String token, SuccessCallback<Void> success, FailureCallback failure) {
        send(context, "device/active", token, success, failure);
    }

    public void dologOutNRemoveToken(Context context, String token, SuccessCallback<Void> success, FailureCallback failure) {
        send(context, "device/remove", token, success, failure);
    }

    private void send(Context context, String path, String token, SuccessCallback<Void> success, FailureCallback failure) {
        executeBackground(context, backgroundContext -> {
            if (backgroundContext == null) {
                failure.onFailure(new com.melrerex.capitolgrand.Error.InternalError());
                return;
            }
            String url = new VolleyUrlBuilder().parseUrl(VolleyUrlBuilder.URLPATH.auth(path)).build();
            String body = new VolleyBodyBuilder().setParameter("token", token).setParameter("platform", "android").build();
            VolleyRequest.shared(backgroundContext).post(url, new VolleyHeaderBuilder().buildDefaultJson(), body,
                    response -> success.onSuccess(null), failure::onFailure);
        });
    }
}

package com.melrerex.capitolgrand.Services.VolleyRequest;

import com.melrerex.capitolgrand.MainApplication;
import com.melrerex.capitolgrand.Services.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Request headers: JSON both ways, and the stored access token once the resident has signed in.
 */
public class VolleyHeaderBuilder {

    public Map<String, String> buildDefaultJson() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        String token = PreferenceManager.getAccessToken(MainApplication.getContext());
        if (token != null) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }
}

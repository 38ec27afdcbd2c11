/*
 * Collects named values into one JSONObject and serializes it when build is called. Calls chain
 * because setParameter returns the builder, and a later value under the same name replaces the
 * earlier one.
 */
package com.melrerex.capitolgrand.Services.VolleyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON request body one parameter at a time.
 */
public class VolleyBodyBuilder {

    private final JSONObject body = new JSONObject();

    public VolleyBodyBuilder setParameter(String name, Object value) {
        try {
            body.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public String build() {
        return body.toString();
    }
}

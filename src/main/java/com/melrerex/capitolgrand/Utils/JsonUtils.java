package com.melrerex.capitolgrand.Utils;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * Null when the key is missing or holds JSON null; the value as text otherwise.
     */
    public static String getNullableString(String key, JSONObject json) {
        if (json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }
}

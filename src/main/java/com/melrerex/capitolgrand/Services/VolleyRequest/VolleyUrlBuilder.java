package com.melrerex.capitolgrand.Services.VolleyRequest;

import java.util.regex.Matcher;

/**
 * Builds a backend URL: the server, the API version, then a path whose @placeholders are filled in
 * order.
 */
public class VolleyUrlBuilder {

    /**
     * The building's backend server.
     */
    public static final String BASE_URL = "http://localhost:8765/api/";

    private final int version;
    private String path = "";

    public VolleyUrlBuilder() {
        this(1);
    }

    public VolleyUrlBuilder(int version) {
        this.version = version;
    }

    /**
     * "community/@buildingId/staff" with "4" gives "community/4/staff".
     */
    public VolleyUrlBuilder parseUrl(String path, String... args) {
        for (String arg : args) {
            path = path.replaceFirst("@\\w+", Matcher.quoteReplacement(arg));
        }
        this.path = path;
        return this;
    }

    public String build() {
        return BASE_URL + "v" + version + "/" + path;
    }

    /**
     * The backend's services, one per area of the app.
     */
    public static class URLPATH {
        public static String auth(String path) {
            return path;
        }

        public static String setting(String path) {
            return path;
        }

        public static String staff(String path) {
            return path;
        }

        public static String community(String path) {
            return path;
        }
    }
}

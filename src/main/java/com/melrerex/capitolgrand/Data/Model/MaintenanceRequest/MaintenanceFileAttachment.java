/*
 * Builds a maintenance category attachment from JSON, taking name and url with optString, so an
 * absent key gives "" instead of null.
 */
package com.melrerex.capitolgrand.Data.Model.MaintenanceRequest;

import org.json.JSONObject;

/**
 * A document attached to a maintenance category.
 */
public class MaintenanceFileAttachment {

    private String name;
    private String url;

    public static MaintenanceFileAttachment parseJson(JSONObject json) {
        MaintenanceFileAttachment attachment = new MaintenanceFileAttachment();
        attachment.name = json.optString("name");
        attachment.url = json.optString("url");
        return attachment;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

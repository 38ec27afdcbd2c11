/*
 * Builds an amenity attachment from one JSON object by reading its name and url with optString, so
 * an absent key leaves "" rather than null.
 */
package com.melrerex.capitolgrand.Data.Model.Amenity;

import org.json.JSONObject;

/**
 * A document attached to an amenity's terms.
 */
public class AttachmentAmenity {

    private String name;
    private String url;

    public static AttachmentAmenity parseJson(JSONObject json) {
        AttachmentAmenity attachment = new AttachmentAmenity();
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

/*
 * Builds a notice attachment from one JSON object; optString gives "" when name or url is absent.
 */
package com.melrerex.capitolgrand.Data.Model.NoticeBoard;

import org.json.JSONObject;

/**
 * A file attached to a notice.
 */
public class NoticeFileAttachment {

    private String name;
    private String url;

    public static NoticeFileAttachment parseJson(JSONObject json) {
        NoticeFileAttachment attachment = new NoticeFileAttachment();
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

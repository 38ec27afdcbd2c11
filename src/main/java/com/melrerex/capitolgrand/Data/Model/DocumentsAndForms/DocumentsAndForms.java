package com.melrerex.capitolgrand.Data.Model.DocumentsAndForms;

import org.json.JSONObject;

/**
 * A document or form of the building, as a file on the web.
 */
public class DocumentsAndForms {

    private String name;
    private String url;

    public static DocumentsAndForms parseJson(JSONObject json) {
        DocumentsAndForms document = new DocumentsAndForms();
        document.name = json.optString("name");
        document.url = json.optString("url");
        return document;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

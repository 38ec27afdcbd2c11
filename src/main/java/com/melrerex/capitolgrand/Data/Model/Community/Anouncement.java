/*
 * Builds one announcement from JSON, reading each field with optInt or optString, so absent keys
 * give 0 or "".
 */
package com.melrerex.capitolgrand.Data.Model.Community;

import org.json.JSONObject;

/**
 * One announcement of the building.
 */
public class Anouncement {

    private int id;
    private String title;
    private String content;
    /**
     * Kept as the raw server string; it is never parsed into a date.
     */
    private String added;

    public static Anouncement parseJson(JSONObject json) {
        Anouncement anouncement = new Anouncement();
        anouncement.id = json.optInt("id");
        anouncement.title = json.optString("title");
        anouncement.content = json.optString("content");
        anouncement.added = json.optString("added");
        return anouncement;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdded() {
        return added;
    }
}

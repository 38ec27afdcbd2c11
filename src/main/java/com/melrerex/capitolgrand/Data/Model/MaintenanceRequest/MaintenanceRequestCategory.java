/*
 * Builds one maintenance category from JSON; an absent id gives 0 and an absent name or
 * description gives "".
 */
package com.melrerex.capitolgrand.Data.Model.MaintenanceRequest;

import org.json.JSONObject;

/**
 * A kind of maintenance work the building takes requests for. A missing description reads "null".
 */
public class MaintenanceRequestCategory {

    private int id;
    private String name;
    private String description;

    public static MaintenanceRequestCategory parseJson(JSONObject json) {
        MaintenanceRequestCategory category = new MaintenanceRequestCategory();
        // optInt leaves 0 when "id" is absent.
        category.id = json.optInt("id");
        category.name = json.optString("name");
        category.description = json.optString("description");
        return category;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Parses a JSON array into an ordered list of maintenance categories, which can then be sorted by
 * name and read by position.
 */
package com.melrerex.capitolgrand.Data.Model.MaintenanceRequest;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The building's maintenance categories.
 */
public class MaintenanceRequestCategoryList {

    private final List<MaintenanceRequestCategory> list = new ArrayList<>();

    public static MaintenanceRequestCategoryList parseJson(JSONArray json) throws JSONException {
        MaintenanceRequestCategoryList categories = new MaintenanceRequestCategoryList();
        // An element that is not a JSON object makes getJSONObject throw, and the whole parse
        // fails.
        for (int i = 0; i < json.length(); i++) {
            categories.list.add(MaintenanceRequestCategory.parseJson(json.getJSONObject(i)));
        }
        return categories;
    }

    /**
     * A to Z, ignoring case.
     */
    public void sortListByName() {
        // Because case is ignored, "electrical" sorts before "Plumbing", whereas a plain compareTo
        // would put every capitalised name first.
        Collections.sort(list, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
    }

    /**
     * Null for an index at or past the end.
     */
    public MaintenanceRequestCategory getItem(int index) {
        return index < list.size() ? list.get(index) : null;
    }

    public int count() {
        return list.size();
    }
}

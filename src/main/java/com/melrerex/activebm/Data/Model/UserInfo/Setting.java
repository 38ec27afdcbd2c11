/*
 * Holds a process-wide list of feature flags, read by position through get.
 */
package com.melrerex.activebm.Data.Model.UserInfo;

import java.util.ArrayList;

public class Setting {
    private static ArrayList<Boolean> FeatureList = new ArrayList<>();

    public static void clearFeatureList() {
        FeatureList = new ArrayList<>();
    }

    public static ArrayList<Boolean> getFeatureList() {
        return FeatureList;
    }

    public static void addToFeatureList(boolean feature) {
        Setting.FeatureList.add(feature);
    }

    /**
     * Appends to the current list instead of replacing it; call clearFeatureList first to load a
     * fresh set.
     */
    public static void setFeatureList(ArrayList<Boolean> FeatureList) {
        Setting.FeatureList.addAll(FeatureList);
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside the list.
     */
    public static boolean get(int i) {
        return FeatureList.get(i);
    }
}

/*
 * Keeps a process-wide list of feature flags indexed by tag, filled by addToFeatureList or
 * setFeatureList and read by get and getNumberEnableFeature.
 */
package com.melrerex.capitolgrand.Data.Model.UserInfo;

import java.util.ArrayList;

public class Setting {
    private static ArrayList<Boolean> FeatureList = new ArrayList<>();

    public static void clearFeatureList() {
        FeatureList = new ArrayList<>();
    }

    public static ArrayList<Boolean> getFeatureList() {
        return FeatureList;
    }

    public static void addToFeatureList(boolean value) {
        FeatureList.add(value);
    }

    /**
     * Appends instead of replacing, so earlier flags stay ahead of the new ones unless
     * clearFeatureList runs first.
     */
    public static void setFeatureList(ArrayList<Boolean> featureList) {
        FeatureList.addAll(featureList);
    }
    public static boolean get(int tag){
        return FeatureList.get(tag);
    }

    /**
     * Counts true entries, so [true, false, true] gives 2.
     */
    public static int getNumberEnableFeature() {
        int number = 0;
        for (int i = 0; i < FeatureList.size(); i++) {
            if (FeatureList.get(i)) {
                number++;
            }
        }
        return number;
    }
}

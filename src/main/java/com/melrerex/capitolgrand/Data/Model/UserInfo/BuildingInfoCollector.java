/*
 * Holds one building id in a static field, starting at 0, shared process-wide and not persisted.
 */
package com.melrerex.capitolgrand.Data.Model.UserInfo;

public class BuildingInfoCollector {
    private static int BUILDING_ID = 0;

    public static int getBuildingId() {
        return BUILDING_ID;
    }

    public static void setBuildingId(int id) {
        BUILDING_ID = id;
    }
}

/*
 * Keeps one building id in a static field shared by the whole process; it reads 0 until set.
 */
package com.melrerex.activebm.Data.Model.UserInfo;

public class BuildingInfoCollector {
    private static int BUILDING_ID;

    public static int getBuildingId() {
        return BUILDING_ID;
    }

    public static void setBuildingId(int id) {
        BuildingInfoCollector.BUILDING_ID = id;
    }
}

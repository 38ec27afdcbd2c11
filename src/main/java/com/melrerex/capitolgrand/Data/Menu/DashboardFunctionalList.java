/*
 * Builds the ordered list of dashboard tiles shown for the current building. The constructor
 * creates all eleven Items with icons and titles from resources, asks SettingMapper to refresh the
 * shared feature list in Setting, then checks that list by position to decide which tiles go into
 * itemList; getItem hands them out by display position. Which tiles appear depends on the contents
 * of Setting at the moment the checks run, since getSettingList only replaces that list when its
 * success callback fires.
 */
package com.melrerex.capitolgrand.Data.Menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.melrerex.activebm.R;
import com.melrerex.capitolgrand.Data.Mapper.Setting.SettingMapper;
import com.melrerex.capitolgrand.Data.Model.UserInfo.BuildingInfoCollector;
import com.melrerex.capitolgrand.Data.Model.UserInfo.Setting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DashboardFunctionalList {

    private SettingMapper settingMapper = new SettingMapper();

    /**
     * Tile ids 0 to 10 are separate from feature positions: DocumentForm (id 2) is gated by
     * position 2, which SettingMapper fills from "library", and BusinessDirectory (id 6) by
     * position 6, filled from "around".
     */
    public static class ItemId {
        @Retention(RetentionPolicy.SOURCE)
        public @interface ItemEnumId {
        }

        public static final int MaintenanceRequest = 0;
        public static final int AmenityBooking = 1;
        public static final int DocumentForm = 2;
        public static final int MyKey = 3;
        public static final int MyParcel = 4;

        public static final int NoticeBoard = 5;
        public static final int BusinessDirectory = 6;
        public static final int StaffMenber = 7;
        public static final int RoomService = 8;
        public static final int RestaurantBooking = 9;
        public static final int Retails = 10;
    }

    /**
     * Holds only enabled tiles, in check order, so an index into it is a display position, not an
     * ItemId.
     */
    List<Item> itemList = new ArrayList<>();

    public DashboardFunctionalList(Context context) {
        Item maintenanceItem = new Item(ItemId.MaintenanceRequest, context.getDrawable(R.drawable.ic_dashboard_maintenance), context.getString(R.string.dashboard_box_item_maintenance_title));
        Item amenityBookingItem = new Item(ItemId.AmenityBooking, context.getDrawable(R.drawable.ic_dashboard_amenity), context.getString(R.string.dashboard_box_item_amenity_title));
        Item documentFormItem = new Item(ItemId.DocumentForm, context.getDrawable(R.drawable.ic_dashboard_document), context.getString(R.string.dashboard_box_item_document_title));
        Item myKeyItem = new Item(ItemId.MyKey, context.getDrawable(R.drawable.ic_dashboard_my_keys), context.getString(R.string.dashboard_box_item_my_keys_title));
        Item myParcelItem = new Item(ItemId.MyParcel, context.getDrawable(R.drawable.ic_dashboard_my_parcels), context.getString(R.string.dashboard_box_item_my_parcels_title));

        Item noticeBoard = new Item(ItemId.NoticeBoard, context.getDrawable(R.drawable.ic_dashboard_notice_board), context.getString(R.string.dashboard_box_item_notice_board_title));
        Item businessDirectoryItem = new Item(ItemId.BusinessDirectory, context.getDrawable(R.drawable.ic_dashboard_business_directory), context.getString(R.string.dashboard_box_item_business_directory_title));

        Item staffMemberItem = new Item(ItemId.StaffMenber, context.getDrawable(R.drawable.ic_dashboard_staff_member), context.getString(R.string.dashboard_box_item_staff_member_title));
        Item roomServiceItem = new Item(ItemId.RoomService, context.getDrawable(R.drawable.ic_dashboard_room_service), context.getString(R.string.dashboard_box_item_room_service_title));
        Item restaurantBookingItem = new Item(ItemId.RestaurantBooking, context.getDrawable(R.drawable.ic_dashboard_restaurant_booking), context.getString(R.string.dashboard_box_item_restaurant_booking_title));
        Item retailsItem = new Item(ItemId.Retails, context.getDrawable(R.drawable.ic_dashboard_retails), context.getString(R.string.dashboard_box_item_retails_title));


        getSettingList(context);

        // Each check needs the feature list to hold at least eight entries. Example: if only
        // booking is true, itemList becomes [amenityBookingItem] and getItem(0) returns the tile
        // with id 1.
        if (Setting.getFeatureList().get(0)) {
            itemList.add(maintenanceItem);
        }

        if (Setting.getFeatureList().get(1)) {
            itemList.add(amenityBookingItem);
        }
        if (Setting.getFeatureList().get(2)) {
            itemList.add(documentFormItem);
        }
        if (Setting.getFeatureList().get(3)) {
            itemList.add(myKeyItem);
        }
        if (Setting.getFeatureList().get(4)) {
            itemList.add(myParcelItem);
        }
        if (Setting.getFeatureList().get(5)) {
            itemList.add(noticeBoard);
        }
        if (Setting.getFeatureList().get(6)) {
            itemList.add(businessDirectoryItem);
        }
        if (Setting.getFeatureList().get(7)) {
            itemList.add(staffMemberItem);
        }
        // Position 7, filled from "staff", gates the staff member, room service, restaurant
        // booking and retails tiles together, so they appear or disappear as a group.
        if (Setting.getFeatureList().get(7)) {
            itemList.add(roomServiceItem);
        }
        if (Setting.getFeatureList().get(7)) {
            itemList.add(restaurantBookingItem);
        }
        if (Setting.getFeatureList().get(7)) {
            itemList.add(retailsItem);
        }
    }

    /**
     * On success it clears the shared list and appends the booleans in their received order,
     * keeping positions aligned with SettingMapper; on failure the callback does nothing and the
     * earlier list stays.
     */
    private void getSettingList(Context context) {
        settingMapper.getSetting(context, BuildingInfoCollector.getBuildingId(), setting -> {
            Setting.clearFeatureList();
            for (int index = 0; index < setting.size(); index++) {
                Setting.addToFeatureList(setting.get(index));
            }
        }, error -> {
        });
    }

    /**
     * An index at or past the end returns null; a negative index reaches get and throws.
     */
    public Item getItem(int index) {
        if (index < itemList.size()) {
            return itemList.get(index);
        } else {
            return null;
        }
    }

    /**
     * Plain holder for one tile; the three-argument constructor used by DashboardFunctionalList
     * leaves isEnable false.
     */
    public class Item {
        int id;
        String title;
        Drawable icon;
        private boolean isEnable;

        public Item(int id, Drawable icon, String title) {
            this.id = id;
            this.icon = icon;
            this.title = title;
        }

        public Item(int id, Drawable icon, String title, boolean isEnable) {
            this.id = id;
            this.icon = icon;
            this.title = title;
            this.isEnable = isEnable;
        }

        public Drawable getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}

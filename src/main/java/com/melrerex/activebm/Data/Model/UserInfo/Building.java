/*
 * Persists one building record in Realm. parseJson fills an instance from a JSON object, save
 * replaces every stored Building row with it, and get returns an unmanaged copy of the first
 * stored row, so callers can read it after the Realm is closed. The address getters join the parts
 * into display strings.
 */
package com.melrerex.activebm.Data.Model.UserInfo;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import org.json.JSONObject;

public class Building extends RealmObject {
    /**
     * Realm primary key; save empties the table before inserting, so the stored table holds only
     * the one inserted row.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String address;
    private String state;
    private String postcode;
    private String suburb;
    private String photo;
    /**
     * Neither constructor sets identify, so it stays null until parseJson or setIdentify assigns
     * it.
     */
    private String identify;
    private String wCode;

    public Building() {
        wCode = "";
        address = "";
        id = 0;
        name = "";
        photo = "";
        postcode = "";
        state = "";
        suburb = "";
    }

    public Building(String address, int id, String name, String photo, String postcode, String state, String suburb) {
        wCode = "";
        this.address = address;
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.postcode = postcode;
        this.state = state;
        this.suburb = suburb;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Joins address, suburb, state and postcode; on a default-built Building every part is empty
     * and the result is a comma followed by three spaces.
     */
    public String getFullAddress() {
        return address + ", " + suburb + " " + state + " " + postcode;
    }

    public String getAddressStateAndPostCode() {
        return state + " " + postcode;
    }

    public String getAddressOnly() {
        return address + ", " + suburb;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSuburb() {
        return suburb;
    }

    public String getState() {
        return state;
    }

    public int getId() {
        return id;
    }

    /**
     * Changes the given object in place. A missing key becomes 0 for id and an empty string for
     * the text fields, as optInt and optString return.
     */
    public static void parseJson(Building building, JSONObject obj) {
        building.setId(obj.optInt("id"));
        building.setName(obj.optString("name"));
        building.setAddress(obj.optString("address"));
        building.setPhoto(obj.optString("photo"));
        building.setState(obj.optString("state"));
        building.setSuburb(obj.optString("suburb"));
        building.setIdentify(obj.optString("identify"));
        building.setPostcode(obj.optString("postcode"));
        building.setwCode(obj.optString("wCode"));
    }

    /**
     * Deletes and inserts in one transaction, so the table ends with just this building, or is
     * left unchanged if the transaction fails.
     */
    public static void save(Building building) throws RealmException {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(Building.class);
                r.insert(building);
            });
        }
    }

    public static void delete() throws RealmException {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(Building.class));
        }
    }

    public static Building get() {
        try (Realm realm = Realm.getDefaultInstance();) {
            Building building = realm.where(Building.class).findFirst();

            // The managed row stops being usable once the Realm closes, so an unmanaged copy is
            // returned; an empty table gives null, while a RealmException gives an empty default
            // Building.
            return building == null ? null : realm.copyFromRealm(building);
        } catch (RealmException e) {
            return new Building();
        }
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getwCode() {
        return wCode;
    }

    public void setwCode(String wCode) {
        this.wCode = wCode;
    }
}

/*
 * Keeps one building's address and identity as a Realm row keyed by id, filled from a JSON object
 * by parseJson. The static save, delete and get each open the default Realm in try-with-resources,
 * so it is closed when they return. Because save clears the table before inserting in one
 * transaction, get's findFirst reads the building just saved.
 */
package com.melrerex.capitolgrand.Data.Model.UserInfo;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import org.json.JSONObject;

public class Building extends RealmObject {
    /**
     * Primary key, so inserting a second row with an existing id fails; save empties the table
     * first for that reason.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String address;
    private String photo;
    private String postcode;
    private String state;
    private String suburb;
    private String identify;
    /**
     * Starts as "" and no constructor sets it, while identify is left null until parseJson or
     * setIdentify fills it.
     */
    private String wCode = "";

    public Building(String address, int id, String name, String photo, String postcode, String state, String suburb) {
        this.address = address;
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.postcode = postcode;
        this.state = state;
        this.suburb = suburb;
    }

    /**
     * Empty strings make the address getters join "" rather than the text "null"; identify is not
     * set here.
     */
    public Building() {
        this.address = "";
        this.id = 0;
        this.name = "";
        this.photo = "";
        this.postcode = "";
        this.state = "";
        this.suburb = "";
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
     * For example "1 Main St", "Town", "NSW" and "2000" give "1 Main St, Town NSW 2000"; a null
     * field shows as "null".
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
     * Writes into the given building in place; a missing key leaves id 0 and each string ""
     * through the optInt and optString defaults.
     */
    public static void parseJson(Building building, JSONObject json) {
        building.setId(json.optInt("id"));
        building.setName(json.optString("name"));
        building.setAddress(json.optString("address"));
        building.setPhoto(json.optString("photo"));
        building.setState(json.optString("state"));
        building.setSuburb(json.optString("suburb"));
        building.setIdentify(json.optString("identify"));
        building.setPostcode(json.optString("postcode"));
        building.setwCode(json.optString("wCode"));
    }

    public static void save(Building building) throws RealmException {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                realm1.delete(Building.class);
                realm1.insert(building);
            });
        }
    }

    public static void delete() throws RealmException {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> realm1.delete(Building.class));
        }
    }

    /**
     * Returns null when the table is empty, as findFirst does; the default Building is built only
     * when the query throws RealmException.
     */
    public static Building get() {
        Building building;
        try (Realm realm = Realm.getDefaultInstance()) {
            building = realm.where(Building.class).findFirst();
        } catch (RealmException e) {
            building = new Building();
        }
        return building;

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

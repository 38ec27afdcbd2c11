/*
 * Keeps a resident's contact details and linked Building as a Realm row. parseJson copies fields
 * from a JSON object onto an existing instance, save replaces every stored Resident and Building
 * row with it, and get reads back the first stored row. Each static method opens and closes the
 * default Realm itself, so callers need no open instance.
 */
package com.melrerex.capitolgrand.Data.Model.UserInfo;

import com.melrerex.capitolgrand.Utils.JsonUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;

import org.json.JSONObject;

public class Resident extends RealmObject {
    /**
     * Not a primary key, so duplicate ids are not blocked; save removes all rows before inserting
     * to keep a single resident.
     */
    private int id;
    private String apartment;
    private String mobile;
    private String photo;
    private String phone;
    private String email;
    private String firstName;
    private String lastName;
    private Building building;
    private String secondary;
    private String username;


    public Resident(int id, String apartment, Building building, String email, String firstName, String lastName, String mobile, String phone, String photo, String secondary, String username) {
        this.id = id;
        this.apartment = apartment;
        this.mobile = mobile;
        this.photo = photo;
        this.phone = phone;
        this.email = email;
        this.building = building;
        this.firstName = firstName;
        this.lastName = lastName;
        this.secondary = secondary;
        this.username = username;
    }

    public Resident() {
        this.id = 0;
        this.apartment = "";
        // A fresh unmanaged Building, so getBuilding on a default resident does not return null.
        this.building = new Building();
        this.email = "";
        this.firstName = "";
        this.lastName = "";
        this.mobile = "";
        this.phone = "";
        this.photo = "";
        this.secondary = "";
        this.username = "";
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBuilding(Building building) {
        this.building = building;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A null lastName is dropped, so "Ann" with null gives "Ann " with a trailing space; a null
     * firstName shows as "null".
     */
    public String getFullDisplayName() {
        return firstName + " " + (lastName != null? lastName: "");
    }

    public String getApartment() {
        return apartment;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public Building getBuilding() {
        return building;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Updates the resident in place and never touches building, so the caller sets that before
     * save.
     */
    public static void parseJson(Resident resident, JSONObject json) {
        resident.setApartment(JsonUtils.getNullableString("apartment", json));
        resident.setFirstName(JsonUtils.getNullableString("first_name", json));
        resident.setEmail(JsonUtils.getNullableString("email", json));
        resident.setUsername(JsonUtils.getNullableString("username", json));
        resident.setSecondary(JsonUtils.getNullableString("secondary", json));
        resident.setMobile(JsonUtils.getNullableString("mobile", json));
        // Unlike the other fields, phone uses optString with a null fallback, so a missing key
        // stores null.
        resident.setPhone(json.optString("phone", null));
        // Read only when photo is a JSON object, taking its "url" or "" if absent; otherwise the
        // previous photo value is kept.
        if (json.optJSONObject("photo") != null) {
            resident.setPhoto(json.optJSONObject("photo").optString("url"));
        }
        // Falls back to 0 when the key is missing or not numeric.
        resident.setId(json.optInt("id", 0));
        resident.setLastName(JsonUtils.getNullableString("last_name", json));
    }

    /**
     * Deletes all Resident rows and the Building rows that the insert of its building would clash
     * with, then inserts, in one transaction, so only the new resident and its building remain.
     */
    public static void save(Resident resident) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                realm1.delete(Resident.class);
                realm1.delete(Building.class);
                // Afterwards Building.get returns this resident's building, since it is the only
                // Building row left.
                realm1.insert(resident);
            });
        }
    }

    public static void delete() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Only Resident rows go; the stored Building stays until Building.delete is called.
            realm.executeTransaction(realm1 -> realm1.delete(Resident.class));
        }
    }

    /**
     * Null when no resident is stored; a new default Resident is returned only when the query
     * throws RealmException.
     */
    public static Resident get() {
        Resident resident;
        try (Realm realm = Realm.getDefaultInstance()) {
            resident = realm.where(Resident.class).findFirst();
        } catch (RealmException e) {
            resident = new Resident();
        }
        return resident;
    }
}

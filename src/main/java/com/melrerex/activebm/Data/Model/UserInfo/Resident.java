/*
 * Persists one resident record in Realm, linked to a Building. parseJson copies keys from a JSON
 * object into an existing Resident, save stores it as the only Resident row, and get returns an
 * unmanaged copy for use after the Realm closes. getFullDisplayName builds the name shown for the
 * resident.
 */
package com.melrerex.activebm.Data.Model.UserInfo;

import com.melrerex.capitolgrand.Utils.JsonUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;

import org.json.JSONObject;

public class Resident extends RealmObject {
    private int id;
    private String apartment;
    /**
     * Linked Realm object. The no-argument constructor fills it with an empty Building and
     * parseJson never sets it, so a caller that wants the real building must call setBuilding.
     */
    private Building building;
    private String email;
    private String firstName;
    private String lastName;
    private String mobile;
    private String phone;
    private String photo;
    private String secondary;
    private String username;

    public Resident() {
        id = 0;
        apartment = "";
        building = new Building();
        email = "";
        firstName = "";
        lastName = "";
        mobile = "";
        phone = "";
        photo = "";
        secondary = "";
        username = "";
    }

    public Resident(int id, String apartment, Building building, String email, String firstName, String lastName, String mobile, String phone, String photo, String secondary, String username) {
        this.id = id;
        this.apartment = apartment;
        this.building = building;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobile = mobile;
        this.phone = phone;
        this.photo = photo;
        this.secondary = secondary;
        this.username = username;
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
     * A null last name is dropped, so "A" with no last name gives "A " with a trailing space; the
     * first name is not checked, and a null one appears as the text null.
     */
    public String getFullDisplayName() {
        return getFirstName() + " " + (getLastName() != null ? getLastName() : "");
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

    public Building getBuilding() {
        return building;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getUsername() {
        return username;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Fills the given Resident in place and leaves building untouched.
     */
    public static void parseJson(Resident resident, JSONObject obj) {
        resident.setApartment(JsonUtils.getNullableString("apartment", obj));
        resident.setFirstName(JsonUtils.getNullableString("first_name", obj));
        resident.setEmail(JsonUtils.getNullableString("email", obj));
        resident.setUsername(JsonUtils.getNullableString("username", obj));
        resident.setSecondary(JsonUtils.getNullableString("secondary", obj));
        resident.setMobile(JsonUtils.getNullableString("mobile", obj));
        // optString with a null fallback means a missing phone key sets phone to null rather than
        // keeping the old value.
        resident.setPhone(obj.optString("phone", null));
        // The photo comes from the url field of a nested photo object; when photo is absent or not
        // an object, the previous photo value stays as it was.
        if (obj.optJSONObject("photo") != null) {
            resident.setPhoto(obj.optJSONObject("photo").optString("url"));
        }
        // A missing or non-numeric id becomes 0.
        resident.setId(obj.optInt("id", 0));
        resident.setLastName(JsonUtils.getNullableString("last_name", obj));
    }

    /**
     * Replaces every stored resident, and the stored building that its link inserts again, with
     * this one inside a single transaction.
     */
    public static void save(Resident resident) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(Resident.class);
                r.delete(Building.class);
                r.insert(resident);
            });
        }
    }

    /**
     * Clears only Resident rows; stored Building rows, including the one save inserted through the
     * link, remain.
     */
    public static void delete() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(Resident.class));
        }
    }

    public static Resident get() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Resident resident = realm.where(Resident.class).findFirst();
            // The copy is unmanaged, so it and its linked Building stay readable after the Realm
            // closes. An empty table gives null, while a RealmException gives a new empty
            // Resident.
            return resident == null ? null : realm.copyFromRealm(resident);
        } catch (RealmException e) {
            return new Resident();
        }
    }
}

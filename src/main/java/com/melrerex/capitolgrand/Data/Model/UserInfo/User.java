/*
 * Stores a single user record (id, name, group, old, role) in Realm, filled from JSON by parseJson
 * and replaced wholesale by save. get returns a detached copy, so the result stays readable after
 * its Realm is closed.
 */
package com.melrerex.capitolgrand.Data.Model.UserInfo;

import io.realm.Realm;
import io.realm.RealmObject;

import org.json.JSONObject;

public class User extends RealmObject {

    private int id;
    private String name;
    private String group;
    private int old;
    private String role;

    public User() {
        this.group = "";
        this.id = 0;
        this.name = "";
        this.old = 0;
        this.role = "";
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setOld(int old) {
        this.old = old;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Missing keys give 0 for id and old and "" for the strings, through the opt defaults.
     */
    public static void parseJson(User user, JSONObject json) {
        user.setId(json.optInt("id", 0));
        user.setName(json.optString("name"));
        user.setGroup(json.optString("group"));
        user.setOld(json.optInt("old", 0));
        user.setRole(json.optString("role"));
    }

    public static void save(User user) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                // Clearing first within the same transaction leaves exactly one User row.
                realm1.delete(User.class);
                realm1.insert(user);
            });
        }
    }

    public static void delete() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> realm1.delete(User.class));
        }
    }

    public static User get() {
        try (Realm realm = Realm.getDefaultInstance()) {
            User user = realm.where(User.class).findFirst();
            // copyFromRealm detaches the row so it survives the try block closing the Realm; null
            // means no user is stored.
            return user == null ? null : realm.copyFromRealm(user);
        }
    }
}

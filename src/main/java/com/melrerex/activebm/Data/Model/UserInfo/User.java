/*
 * Persists one user account record in Realm. parseJson fills it from JSON, save replaces the
 * stored row, and get returns an unmanaged copy.
 */
package com.melrerex.activebm.Data.Model.UserInfo;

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
        id = 0;
        name = "";
        group = "";
        old = 0;
        role = "";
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
     * Changes the given User in place; a missing id or old becomes 0, and a missing text key
     * becomes an empty string.
     */
    public static void parseJson(User user, JSONObject obj) {
        user.setId(obj.optInt("id", 0));
        user.setName(obj.optString("name"));
        user.setGroup(obj.optString("group"));
        user.setOld(obj.optInt("old", 0));
        user.setRole(obj.optString("role"));
    }

    /**
     * Deleting and inserting inside one transaction means readers never see zero or two User rows
     * midway through a save.
     */
    public static void save(User user) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(User.class);
                r.insert(user);
            });
        }
    }

    public static void delete() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.delete(User.class));
        }
    }

    /**
     * Returns null when no User is stored. Unlike Building.get and Resident.get, a RealmException
     * is not caught here and reaches the caller.
     */
    public static User get() {
        try (Realm realm = Realm.getDefaultInstance()) {
            User user = realm.where(User.class).findFirst();
            return user == null ? null : realm.copyFromRealm(user);
        }
    }
}

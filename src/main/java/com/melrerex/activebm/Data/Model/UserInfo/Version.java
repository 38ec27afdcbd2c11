/*
 * Stores one date in Realm as the single Version row; save replaces any existing rows and get
 * returns an unmanaged copy, or null when none is stored.
 */
package com.melrerex.activebm.Data.Model.UserInfo;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Date;

public class Version extends RealmObject {

    private Date dayShow;

    public Version(){
    }


    public Date getDayShow() {
        return dayShow;
    }

    public void setDayShow(Date dayShow) {
        this.dayShow = dayShow;
    }

    public static void save(Version version) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Deletes through query results rather than by class. The realm and r names refer
                // to the same instance, so the insert below joins this transaction.
                r.where(Version.class).findAll().deleteAllFromRealm();
                realm.insert(version);
            });
        }
    }

    public static Version get() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Version version = realm.where(Version.class).findFirst();
            return version == null ? null : realm.copyFromRealm(version);
        }
    }
}

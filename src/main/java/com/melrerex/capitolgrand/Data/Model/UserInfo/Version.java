/*
 * Persists one Version row holding a dayShow date, replacing any earlier row on save and returning
 * a detached copy from get.
 */
package com.melrerex.capitolgrand.Data.Model.UserInfo;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Date;

public class Version extends RealmObject {

    private Date dayShow;

    public Date getDayShow() {
        return dayShow;
    }

    public void setDayShow(Date dayShow) {
        this.dayShow = dayShow;
    }

    public static void save(Version version) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                // Removes every existing row before the insert, so get's findFirst sees only the
                // new date.
                realm1.where(Version.class).findAll().deleteAllFromRealm();
                realm.insert(version);
            });
        }
    }

    public static Version get() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Version version = realm.where(Version.class).findFirst();
            // Null when nothing has been saved yet; otherwise an unmanaged copy usable after the
            // Realm closes.
            return version == null ? null : realm.copyFromRealm(version);
        }
    }
}

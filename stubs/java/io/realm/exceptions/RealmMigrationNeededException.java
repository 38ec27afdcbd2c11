// Stand-in for io.realm.exceptions.RealmMigrationNeededException (see io/realm/Realm.java).
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    /**
     * Takes only a message, unlike Realm's, whose constructor also takes the Realm file's path,
     * which its getPath() returns.
     */
    public RealmMigrationNeededException(String message) {
        super(message);
    }
}

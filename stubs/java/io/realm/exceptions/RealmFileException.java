// Stand-in for io.realm.exceptions.RealmFileException (see io/realm/Realm.java).
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}

// Stand-in for io.realm.RealmResults (see Realm.java): the rows a query found.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final List<RealmObject> table;

    RealmResults(List<RealmObject> table, List<E> found) {
        super(found);
        this.table = table;
    }

    public boolean deleteAllFromRealm() {
        synchronized (table) {
            table.removeAll(this);
        }
        return !isEmpty();
    }
}

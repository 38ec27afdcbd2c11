// Stand-in for io.realm.RealmQuery (see Realm.java): a query over every row of one class.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<RealmObject> rows;

    RealmQuery(List<RealmObject> rows) {
        this.rows = rows;
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        synchronized (rows) {
            return rows.isEmpty() ? null : (E) rows.get(0);
        }
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        synchronized (rows) {
            return new RealmResults<>(rows, (List<E>) new ArrayList<>(rows));
        }
    }
}

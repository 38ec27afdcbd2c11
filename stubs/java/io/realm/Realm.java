// Stand-in for the Realm database (io.realm): the real library's native part cannot load on this JVM.
// An in-memory store with only the members the app calls. Each Realm.init starts an empty store, as a
// new process would; every instance shares it.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {

    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        synchronized (STORE) {
            STORE.clear();
        }
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            transaction.execute(this);
        }
    }

    /** Stores the object and, as Realm does, every RealmObject that its fields link to. */
    public void insert(RealmObject object) {
        synchronized (STORE) {
            try {
                for (Class<?> type = object.getClass(); type != RealmObject.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers())) {
                            continue;
                        }
                        field.setAccessible(true);
                        Object value = field.get(object);
                        if (value instanceof RealmObject && !rows(value.getClass()).contains(value)) {
                            insert((RealmObject) value);
                        }
                        if (field.isAnnotationPresent(PrimaryKey.class)) {
                            for (RealmObject row : rows(object.getClass())) {
                                if (Objects.equals(field.get(row), value)) {
                                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + value);
                                }
                            }
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RealmException(e.getMessage());
            }
            rows(object.getClass()).add(object);
        }
    }

    public void delete(Class<? extends RealmObject> type) {
        synchronized (STORE) {
            rows(type).clear();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        synchronized (STORE) {
            return new RealmQuery<>(rows(type));
        }
    }

    /** The store keeps plain objects, so the object itself is already detached. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return object;
    }

    @Override
    public void close() {
    }

    static List<RealmObject> rows(Class<?> type) {
        synchronized (STORE) {
            return STORE.computeIfAbsent(type, key -> new ArrayList<>());
        }
    }
}

// Stand-in for Realm's entry point (the real library loads a native engine, which the JVM host
// can't load). init keeps the application context. Each file a configuration names is kept in
// memory: its objects by class, its schema and its version; opening it at a higher schemaVersion
// runs the configuration's migration. Writes need a transaction, which a failure rolls back. A
// closed instance refuses queries and transactions.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each database as Java objects in a static map keyed by path, so data lasts only for the
 * process, unlike Realm's file on disk; a migration edits only the schema record, not the stored
 * objects.
 */
public class Realm implements java.io.Closeable {

    private static Context applicationContext;
    private static final Map<String, Store> STORES = new HashMap<>();

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Called inside a write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /** One database file: its version, schema and objects. */
    static final class Store {
        long version;
        final RealmSchema schema = new RealmSchema();
        Map<Class<?>, List<RealmObject>> objects = new HashMap<>();
        boolean inTransaction;
    }

    private final Store store;
    private final RealmConfiguration configuration;

    private boolean closed;

    private Realm(Store store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new Store();
                store.version = configuration.getSchemaVersion();
                for (Class<?> c : configuration.getModelClasses()) {
                    store.schema.createFor(c);
                }
                STORES.put(configuration.getPath(), store);
            } else if (store.version < configuration.getSchemaVersion()) {
                // Throws IllegalStateException where Realm throws RealmMigrationNeededException,
                // and compares only versions, while Realm also asks for a migration when the
                // schema changes at an unchanged version.
                if (configuration.getMigration() == null) {
                    throw new IllegalStateException("Migration is required: version " + store.version
                            + " to " + configuration.getSchemaVersion());
                }
                configuration.getMigration().migrate(new DynamicRealm(store.schema),
                        store.version, configuration.getSchemaVersion());
                store.version = configuration.getSchemaVersion();
            } else if (store.version > configuration.getSchemaVersion()) {
                throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                        + " is less than last set version " + store.version);
            }
            return new Realm(store, configuration);
        }
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            Map<Class<?>, List<RealmObject>> before = snapshot();
            store.inTransaction = true;
            try {
                transaction.execute(this);
            } catch (RuntimeException e) {
                // Stored objects are the plain instances that where hands out, so this restores
                // only which objects each class holds, not fields changed in place; Realm reverts
                // those too and refuses such changes outside a transaction.
                store.objects = before;
                throw e;
            } finally {
                store.inTransaction = false;
            }
        }
    }

    /** Closes this instance; the store is kept in memory for the next getInstance. */
    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    /** Adds the object's copy, or replaces the stored object with the same primary key. */
    public void insertOrUpdate(RealmObject object) {
        synchronized (store) {
            checkWrite(store);
            List<RealmObject> list = table(object.getClass());
            RealmObject copy = copy(object);
            copy.store = store;
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object value = read(key, object);
                for (int i = 0; i < list.size(); i++) {
                    if (RealmQuery.same(read(key, list.get(i)), value)) {
                        list.get(i).store = null;
                        list.set(i, copy);
                        return;
                    }
                }
            }
            list.add(copy);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        synchronized (store) {
            return new RealmQuery<>(new ArrayList<>(castList(table(clazz))));
        }
    }

    /** An unmanaged copy of the given object. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        // Copies one level deep and accepts unmanaged objects, where Realm copies linked objects
        // too and rejects unmanaged ones.
        return copy(object);
    }

    /** Unmanaged copies of the given objects. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    static void delete(RealmObject object) {
        Store store = object.store;
        if (store == null) {
            throw new IllegalStateException("Object not managed by Realm, or already deleted.");
        }
        synchronized (store) {
            checkWrite(store);
            List<RealmObject> list = store.objects.get(object.getClass());
            if (list != null) {
                list.remove(object);
            }
            object.store = null;
        }
    }

    private static void checkWrite(Store store) {
        if (!store.inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private List<RealmObject> table(Class<?> clazz) {
        if (!store.schema.contains(clazz.getSimpleName())) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        List<RealmObject> list = store.objects.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            store.objects.put(clazz, list);
        }
        return list;
    }

    private Map<Class<?>, List<RealmObject>> snapshot() {
        Map<Class<?>, List<RealmObject>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : store.objects.entrySet()) {
            copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <E> List<E> castList(List<?> list) {
        return (List<E>) list;
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copy(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Field f : fields(object.getClass())) {
                f.set(copy, f.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't copy " + object.getClass().getName(), e);
        }
    }

    /** The stored fields: every non-static, non-transient field below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m)
                        && !f.isAnnotationPresent(io.realm.annotations.Ignore.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

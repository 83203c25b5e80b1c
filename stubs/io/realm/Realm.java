/*
 * Stand-in for the Realm database (the Realm library can't be had here: see the README). A small
 * working database held in memory: one table of rows per model class, one store per database
 * file name, write transactions that one thread holds at a time and that a cancel rolls back,
 * primary keys kept unique. Fields are read by name, so queries and sorts work on any model.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Realm> STORES = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmObject>> beforeTransaction;

    /**
     * Only keeps the files folder and sets no default configuration, so getDefaultInstance throws
     * until setDefaultConfiguration is called. Realm's own init also sets up a default
     * configuration.
     */
    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Callers on every thread get the same instance for a path. Realm, by contrast, gives each
     * thread its own instance and throws when one is used from another thread; here, only the
     * write lock keeps threads apart.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init() and set a default configuration first.");
        }
        Realm realm = STORES.get(defaultConfiguration.path);
        if (realm == null) {
            realm = new Realm();
            STORES.put(defaultConfiguration.path, realm);
        }
        return realm;
    }

    public void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (tables) {
            beforeTransaction = copyTables();
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        beforeTransaction = null;
        writeLock.unlock();
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    public void cancelTransaction() {
        checkInTransaction();
        synchronized (tables) {
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    row.realm = null;
                }
            }
            tables.clear();
            tables.putAll(beforeTransaction);
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    row.realm = this;
                }
            }
        }
        beforeTransaction = null;
        writeLock.unlock();
    }

    /**
     * Nothing is held open for an instance of an in-memory store.
     */
    public void close() {
    }

    /**
     * Every instance reads the one store, which is always up to date.
     */
    public void refresh() {
    }

    /**
     * Stores a copy of the object and returns it; a row with the same primary key is refused.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (tables) {
            if (indexOfKey(object) >= 0) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(object, keyField(object.getClass()).getName()));
            }
            E copy = copyOf(object);
            table(object.getClass()).add(copy);
            return copy;
        }
    }

    /**
     * Stores a copy of the object in place of the row with the same primary key, or adds it.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (keyField(object.getClass()) == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key.");
        }
        synchronized (tables) {
            List<RealmObject> rows = table(object.getClass());
            int index = indexOfKey(object);
            E copy = copyOf(object);
            if (index >= 0) {
                rows.set(index, copy).realm = null;
            } else {
                rows.add(copy);
            }
            return copy;
        }
    }

    public void delete(Class<? extends RealmObject> type) {
        checkInTransaction();
        synchronized (tables) {
            for (RealmObject row : table(type)) {
                row.realm = null;
            }
            table(type).clear();
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        synchronized (tables) {
            // The query runs on a copy of the table taken now, so its results don't follow later
            // writes, unlike Realm, whose results are live and update.
            return new RealmQuery<>(this, new ArrayList<>((List<E>) (List<?>) table(type)));
        }
    }

    void remove(RealmObject row) {
        checkInTransaction();
        synchronized (tables) {
            table(row.getClass()).remove(row);
            row.realm = null;
        }
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private List<RealmObject> table(Class<?> type) {
        List<RealmObject> rows = tables.get(type);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(type, rows);
        }
        return rows;
    }

    private Map<Class<?>, List<RealmObject>> copyTables() {
        Map<Class<?>, List<RealmObject>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    private int indexOfKey(RealmObject object) {
        Field key = keyField(object.getClass());
        if (key == null) {
            return -1;
        }
        Object value = read(object, key.getName());
        List<RealmObject> rows = table(object.getClass());
        for (int i = 0; i < rows.size(); i++) {
            if (value != null && value.equals(read(rows.get(i), key.getName()))) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copyOf(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Field field : fields(object.getClass())) {
                field.set(copy, field.get(object));
            }
            copy.realm = this;
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    private static Field keyField(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /**
     * The stored fields of a model class, below RealmObject.
     */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object read(Object row, String name) {
        for (Field field : fields(row.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    return field.get(row);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Field not found: " + name);
    }
}

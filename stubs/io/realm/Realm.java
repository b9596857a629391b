// Stand-in for Realm (io.realm), which can't load its native core on these machines: see README.
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One store of objects, one list per class. Stored objects are changed in place; each commit
 * writes the whole store to a file in the app's files folder, which init reads back.
 */
public class Realm {
    private static Realm defaultInstance;

    private final File file;
    private LinkedHashMap<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

    private Realm(File file) {
        this.file = file;
    }

    @SuppressWarnings("unchecked")
    public static void init(Context context) {
        defaultInstance = new Realm(new File(context.getFilesDir(), "default.realm"));
        if (!defaultInstance.file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(defaultInstance.file))) {
            defaultInstance.tables = (LinkedHashMap<Class<?>, List<RealmObject>>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Can't read " + defaultInstance.file, e);
        }
    }

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /**
     * Empty in this stub; Realm throws IllegalStateException when copyToRealm runs outside a
     * transaction.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
    }

    /**
     * Keeps and returns the argument itself here, whereas Realm returns a managed copy.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        table(object.getClass()).add(object);
        return object;
    }

    public void setAutoRefresh(boolean autoRefresh) {
    }

    /** The one store stays open for the whole process, so there is nothing to release. */
    public void close() {
    }
}

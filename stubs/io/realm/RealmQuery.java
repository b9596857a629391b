// Stand-in for Realm (io.realm), which can't load its native core on these machines: see README.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** Field-equals conditions on one class; findAll gives the live results that match them all. */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // Realm rejects unknown field names here; this stub stores any name unchecked.
        conditions.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, new LinkedHashMap<>(conditions));
    }
}

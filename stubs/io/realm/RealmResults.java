// Stand-in for Realm (io.realm), which can't load its native core on these machines: see README.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The stored objects of one class that match a query, in stored order. Live: every read asks the
 * store again, so a change made through any other results shows here too.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> conditions;

    RealmResults(Realm realm, Class<E> clazz, Map<String, Object> conditions) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
    }

    private List<E> matches() {
        List<E> matches = new ArrayList<>();
        try {
            for (RealmObject object : realm.table(clazz)) {
                boolean match = true;
                for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                    Field field = clazz.getDeclaredField(condition.getKey());
                    field.setAccessible(true);
                    match &= Objects.equals(field.get(object), condition.getValue());
                }
                if (match) {
                    matches.add(clazz.cast(object));
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Unknown field names fail only here, on reading, not at equalTo as in Realm.
            throw new IllegalArgumentException("No field " + conditions.keySet() + " in " + clazz, e);
        }
        return matches;
    }

    @Override
    public E get(int location) {
        return matches().get(location);
    }

    @Override
    public int size() {
        return matches().size();
    }

    public void deleteFromRealm(int location) {
        // Realm throws outside a write transaction; this stub deletes without one.
        realm.table(clazz).remove(get(location));
    }
}

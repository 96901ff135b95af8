package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for io.realm.RealmQuery (Realm database): conditions on the stored objects of one
 * class, read from the objects' fields by name, evaluated when findAll runs.
 */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> equalTo = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Keeps objects whose field equals value; a null value matches a null field. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        equalTo.add(new Object[]{field(fieldName), value});
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (Object object : realm.objectsOf(clazz)) {
            if (matches(object)) {
                matches.add((E) object);
            }
        }
        return new RealmResults<>(realm, clazz, matches);
    }

    private boolean matches(Object object) {
        try {
            for (Object[] condition : equalTo) {
                Object actual = ((Field) condition[0]).get(object);
                Object expected = condition[1];
                if (actual == null ? expected != null : !actual.equals(expected)) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }
}

/*
 * Stand-in for Realm's RealmQuery (the Realm database library can't be had here: see the README).
 * Conditions read the model's fields by name, so they work on any model class.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final List<E> rows;

    RealmQuery(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    /**
     * Returns a new query and leaves this one unchanged; Realm instead adds the condition to the
     * same query and returns it.
     */
    public RealmQuery<E> equalTo(String field, Object value) {
        List<E> kept = new ArrayList<>();
        for (E row : rows) {
            Object own = Realm.read(row, field);
            if (own == null ? value == null : own.equals(value)) {
                kept.add(row);
            }
        }
        return new RealmQuery<>(realm, kept);
    }

    public RealmQuery<E> in(String field, String[] values) {
        List<String> wanted = Arrays.asList(values);
        List<E> kept = new ArrayList<>();
        for (E row : rows) {
            if (wanted.contains(String.valueOf(Realm.read(row, field)))) {
                kept.add(row);
            }
        }
        return new RealmQuery<>(realm, kept);
    }

    /**
     * Matches any field type through toString, while Realm allows this only on string fields.
     */
    public RealmQuery<E> contains(String field, String text, Case casing) {
        List<E> kept = new ArrayList<>();
        for (E row : rows) {
            Object own = Realm.read(row, field);
            if (own == null) {
                continue;
            }
            String value = own.toString();
            String wanted = text;
            if (casing == Case.INSENSITIVE) {
                value = value.toLowerCase(Locale.ROOT);
                wanted = wanted.toLowerCase(Locale.ROOT);
            }
            if (value.contains(wanted)) {
                kept.add(row);
            }
        }
        return new RealmQuery<>(realm, kept);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Results here are a fixed copy, while Realm's update live.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, rows);
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAllSorted(field, Sort.ASCENDING);
    }

    /**
     * Sorts on the field's natural order, nulls first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(final String field, Sort sort) {
        List<E> sorted = new ArrayList<>(rows);
        Comparator<E> order = new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) Realm.read(a, field);
                Comparable y = (Comparable) Realm.read(b, field);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return x.compareTo(y);
            }
        };
        Collections.sort(sorted, sort == Sort.DESCENDING ? Collections.reverseOrder(order) : order);
        return new RealmResults<>(realm, sorted);
    }
}

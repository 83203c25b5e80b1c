/*
 * Stand-in for Realm's RealmResults (the Realm database library can't be had here: see the
 * README): the rows that a query found, in its order.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm, Collection<E> rows) {
        super(rows);
        this.realm = realm;
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(size() - 1);
    }

    /**
     * Deletes these rows from the Realm.
     */
    @Override
    public void clear() {
        for (E row : this) {
            realm.remove(row);
        }
        super.clear();
    }
}

/*
 * Stand-in for Realm's RealmObject (the Realm database library can't be had here: see the README).
 * A stored object remembers the Realm that holds it, so that it can delete itself.
 */
package io.realm;

public abstract class RealmObject {

    transient Realm realm;

    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not stored in a Realm.");
        }
        realm.remove(this);
    }
}

/*
 * Stand-in for Realm's Sort (the Realm database library can't be had here: see the README).
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}

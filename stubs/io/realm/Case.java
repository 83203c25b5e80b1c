/*
 * Stand-in for Realm's Case (the Realm database library can't be had here: see the README).
 */
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}

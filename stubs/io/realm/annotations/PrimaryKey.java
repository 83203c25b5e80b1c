/*
 * Stand-in for Realm's PrimaryKey annotation (the Realm database library can't be had here: see
 * the README). It marks the field whose value no two stored rows of a class may share.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}

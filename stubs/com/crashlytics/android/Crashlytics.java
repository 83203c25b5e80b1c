/*
 * Plain stand-in for Crashlytics, a crash-reporting service (not served: see the README). It
 * reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}

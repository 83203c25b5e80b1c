/*
 * Plain stand-in for Fabric, the crash-reporting service's start-up (not served: see the README).
 * It starts nothing and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}

/*
 * Plain stand-in for the Facebook SDK's CallbackManager (a sign-in service: see the README). The
 * stand-in sign-in answers without a sign-in screen, so no activity result ever comes back for it.
 */
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}

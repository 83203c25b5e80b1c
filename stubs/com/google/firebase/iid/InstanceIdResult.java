/*
 * Stand-in for Firebase's InstanceIdResult (Firebase messaging can't be had here: see the README).
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}

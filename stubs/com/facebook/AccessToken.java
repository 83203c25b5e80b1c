/*
 * Plain stand-in for the Facebook SDK's AccessToken (a sign-in service: see the README): the
 * signed-in stand-in account.
 */
package com.facebook;

public class AccessToken {

    final String userId;
    private final String token = java.util.UUID.randomUUID().toString();

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }
}

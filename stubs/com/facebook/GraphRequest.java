/*
 * Plain stand-in for the Facebook SDK's GraphRequest (a sign-in service: see the README). The
 * me-request answers the stand-in account's profile on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Ignores its argument; the Facebook SDK sends these parameters with the request, but here the
     * reply always has the same four fields.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject me = new JSONObject()
                            .put("id", accessToken.userId)
                            .put("first_name", "Local")
                            .put("last_name", "Student")
                            .put("email", "student@localhost");
                    callback.onCompleted(me, new GraphResponse());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}

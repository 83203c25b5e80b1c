package com.rendadex.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply to the login task: the error flag and the signed-in user with its access
 * token.
 */
public class Fbmodel {
    @SerializedName("error")
    private Boolean error;
    @SerializedName("data")
    private Data data;

    public Boolean getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("access_token")
        private String accessToken;

        public String getUser_id() {
            return user_id;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}

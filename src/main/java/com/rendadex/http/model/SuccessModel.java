package com.rendadex.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * The plain reply of the favourite and push-token tasks: an error flag and its message.
 */
public class SuccessModel {
    @SerializedName("error")
    private boolean error;
    @SerializedName("message")
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}

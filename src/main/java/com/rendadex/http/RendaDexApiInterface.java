/*
 * Declares six form-encoded POST requests for Retrofit, all sent to one endpoint. They differ only
 * in the fields sent, the model each reply is parsed into, and, for setFavorite, an access-token
 * header.
 */
package com.rendadex.http;

import com.rendadex.http.model.CommentsResponse;
import com.rendadex.http.model.LatestNewsModel;
import com.rendadex.http.model.SuccessModel;
import com.rendadex.model.Fbmodel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RendaDexApiInterface {


    /**
     * The leading slash makes this path resolve from the host root and drop any path in the base
     * URL. The other five paths resolve relative to the base URL, so all six reach the same
     * endpoint only while the base URL has no path.
     */
    @FormUrlEncoded
    @POST("/wp-json/rest-server/v1/all")
    Call<LatestNewsModel> getLatestNews(@FieldMap HashMap<String, String> selectedValues);

    /**
     * The token goes in a header, not in the form fields; ServiceGenerator's logging redacts this
     * header.
     */
    @FormUrlEncoded
    @POST("wp-json/rest-server/v1/all")
    Call<SuccessModel> setFavorite(@Header("access-token") String headerToken, @FieldMap HashMap<String, String> selectedValues);

    @FormUrlEncoded
    @POST("wp-json/rest-server/v1/all")
    Call<CommentsResponse> getComments(@FieldMap HashMap<String, String> selectedValues);
    @FormUrlEncoded
    @POST("wp-json/rest-server/v1/all")
    Call<CommentsResponse> addComment(@FieldMap HashMap<String, String> selectedValues);

    @FormUrlEncoded
    @POST("wp-json/rest-server/v1/all")
    Call<SuccessModel> sendFCMToken(@FieldMap HashMap<String, String> selectedValues);

    @FormUrlEncoded
    @POST("wp-json/rest-server/v1/all")
    Call<Fbmodel> sendFbdataToserver(@FieldMap HashMap<String, String> selectedValues);

}

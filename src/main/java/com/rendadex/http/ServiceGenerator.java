/*
 * Builds Retrofit service proxies over two OkHttp clients that share one base URL and a 60-second
 * timeout. createService's client logs bodies, sets fixed request headers, dismisses the shared
 * progress dialog on a 403 or 410 reply, and parses JSON with a lenient Gson.
 * createNormalService's client only logs and parses with a default Gson. The builders are static
 * and shared, so each call adds its interceptors to the same builder and replaces the public
 * retrofit or normalRetrofit field.
 */
package com.rendadex.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rendadex.view.CustomProgressbarDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    /**
     * 60 * 1000 = 60000, read as milliseconds below, so the connect, read and write timeouts are
     * each 60 seconds.
     */
    private static final long TIME_OUT = 60 * 1000;
    private static final String TAG = "ServiceGenerator";
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private static OkHttpClient.Builder normalHttpClient = new OkHttpClient.Builder();
    public static Retrofit retrofit;
    public static Retrofit normalRetrofit;

    private static String keepeatToken;
    /**
     * The API's address; the system property rendadex.api.url points a run or a test elsewhere.
     */
    private static final String BASE_URL = System.getProperty("rendadex.api.url", "https://www.learnhub.example");
    /**
     * Lenient parsing accepts slightly malformed JSON, such as unquoted names, that a default Gson
     * rejects; only the builder used by createService gets it.
     */
    static Gson gson = new GsonBuilder()
            .setLenient()
            .create();
    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson));
    private static Retrofit.Builder normalBuilder = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create());

    static Dialog authenticationFailureDialog;


    public static <S> S createService(final Class<S> serviceClass, final Context ctx, final Activity activity) {


        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // At BODY level every header is printed, so this swaps the access-token value for a
        // placeholder in the log.
        loggingInterceptor.redactHeader("access-token");
        httpClient.addInterceptor(loggingInterceptor).build();

        // Each call adds another copy of this interceptor to the shared builder, so after n calls
        // a request passes through it n times. Because header() replaces rather than appends, each
        // header still appears once.
        httpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Content-Type", "application/json")
                        .header("api-key", "abcdef");
                Request request = requestBuilder.build();
                Response response = chain.proceed(request);
                // A 403 or 410 reply only closes the progress dialog if it is showing; the
                // response is returned unchanged, so callers still see the status code.
                if (response.code() == 403) {
                    if (CustomProgressbarDialog.progressDialog != null && CustomProgressbarDialog.progressDialog.isShowing() ) CustomProgressbarDialog.progressDialog.dismiss();


                } else if (response.code() == 410) {
                    if (CustomProgressbarDialog.progressDialog != null && CustomProgressbarDialog.progressDialog.isShowing() ) CustomProgressbarDialog.progressDialog.dismiss();


                }


                return response;
            }


        });


        httpClient.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS);


        // Building from the shared builder replaces the public retrofit field, so later readers of
        // that field get the client from the latest call.
        retrofit = builder.client(httpClient.build()).build();

        return retrofit.create(serviceClass);
    }

    /**
     * Same shape as createService but with no header interceptor or status handling and a default
     * Gson converter. It too adds one more logging interceptor to its shared builder on each call.
     */
    public static <S> S createNormalService(final Class<S> serviceClass, final Context ctx) {


        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.redactHeader("access-token");
        normalHttpClient.addInterceptor(loggingInterceptor).build();


        normalHttpClient.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        normalHttpClient.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        normalHttpClient.writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS);


        normalRetrofit = normalBuilder.client(normalHttpClient.build()).build();

        return normalRetrofit.create(serviceClass);
    }


}

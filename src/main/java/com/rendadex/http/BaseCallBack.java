/*
 * Abstract pair of handlers for a Retrofit call: one for a received response, one for a failure.
 */
package com.rendadex.http;

import retrofit2.Call;
import retrofit2.Response;

abstract class BaseCallBack<T> {

    public abstract void onResponseCustom(Call<T> call, Response<T> response);


    public abstract void onFailureCustom(Call<T> call, Throwable t);

}

package com.rendadex.http;

import android.app.Activity;
import android.content.Context;

import com.rendadex.view.CustomProgressbarDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback of every API call. With showProgress it shows the progress dialog over the
 * activity while the call runs; on the response or the failure it closes that dialog and hands
 * on to onResponseCustom or onFailureCustom.
 */
public abstract class RetroCustomCallback<T> extends BaseCallBack<T> implements Callback<T> {

    private CustomProgressbarDialog dialog;

    public RetroCustomCallback(Context context, boolean showProgress, Activity activity) {
        if (showProgress && activity != null && !activity.isFinishing()) {
            dialog = new CustomProgressbarDialog(activity);
            CustomProgressbarDialog.progressDialog = dialog;
            dialog.show();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dismiss();
        onResponseCustom(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismiss();
        onFailureCustom(call, t);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Base activity that inflates the layout a subclass supplies and records itself in static fields
 * shared by every screen. It also holds one API interface built through ServiceGenerator, which
 * all subclasses reuse.
 */
package com.rendadex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.rendadex.http.RendaDexApiInterface;
import com.rendadex.http.ServiceGenerator;
import com.rendadex.util.Util;

public abstract class BaseActivity extends AppCompatActivity {

    public static Context mContext;
    public static Activity mActivity;

    /**
     * Set once when the class loads. The null check in getApiInterfaceInstance means later calls
     * return this same instance.
     */
    protected static RendaDexApiInterface mApiInterface = getApiInterfaceInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        // These fields are static, so they always point at the most recently created activity.
        mContext = this;
        mActivity = this;
    }


    protected abstract int getLayoutResourceId();

    protected void openFragmentNoHistory(Fragment fragment, String backstateName) {
        getSupportFragmentManager().beginTransaction()
                .commit();
    }


    public void toast(String message) {
        Util.toast(mContext, message);
    }


    private static RendaDexApiInterface getApiInterfaceInstance() {
        if (mApiInterface == null) {
            mApiInterface = ServiceGenerator.createService(RendaDexApiInterface.class, mContext, mActivity);

        }
        return mApiInterface;
    }


}

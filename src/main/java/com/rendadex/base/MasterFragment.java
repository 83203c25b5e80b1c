/*
 * Base fragment that records the latest fragment's context and host activity in static fields and
 * keeps the host's support FragmentManager. It offers toast and connectivity helpers that use that
 * stored context. All subclasses share one API interface created through ServiceGenerator.
 */
package com.rendadex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rendadex.http.RendaDexApiInterface;
import com.rendadex.http.ServiceGenerator;
import com.rendadex.util.Util;

/**
 * Base fragment holding the shared context, activity and API interface.
 */

public class MasterFragment extends Fragment {

    /**
     * Built once when the class loads and shared by every subclass. It is held in a static field
     * separate from the one in BaseActivity.
     */
    protected static RendaDexApiInterface mApiInterface = getApiInterfaceInstance();
    public FragmentManager mFragmentManager;
    public FragmentTransaction mFragmentTransaction;
    public static Context mContext;
    public static Activity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment's onCreate overwrites these, so showToast and checkInternetConnection use
        // the context of the most recently created fragment.
        mContext = getContext();
        mActivity = getActivity();

        // getActivity is used here in onCreate, so the fragment must already be attached to a
        // FragmentActivity.
        mFragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Adds nothing to Fragment's default view creation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }


    public boolean checkInternetConnection() {
        return Util.checkInternetConnection(mContext);
    }


    private static RendaDexApiInterface getApiInterfaceInstance() {
        if (mApiInterface == null) {
            mApiInterface = ServiceGenerator.createService(RendaDexApiInterface.class, mContext, mActivity);

        }
        return mApiInterface;
    }
}

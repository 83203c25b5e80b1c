/*
 * Base activity that inflates the layout a subclass supplies and records itself in static fields
 * shared by every screen. It also holds one API interface built through ServiceGenerator, which
 * all subclasses reuse.
 */
package com.rendadex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.rendadex.http.RendaDexApiInterface;
import com.rendadex.http.RetroCustomCallback;
import com.rendadex.http.ServiceGenerator;
import com.rendadex.http.model.SuccessModel;
import com.rendadex.model.Fbmodel;
import com.rendadex.util.SessionManager;
import com.rendadex.util.Util;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity {

    public static Context mContext;
    public static Activity mActivity;

    /**
     * Set once when the class loads. The null check in getApiInterfaceInstance means later calls
     * return this same instance.
     */
    protected static RendaDexApiInterface mApiInterface = getApiInterfaceInstance();
    protected SessionManager sessionManager;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        // These fields are static, so they always point at the most recently created activity.
        mContext = this;
        mActivity = this;
        sessionManager = new SessionManager(this);
        callbackManager = CallbackManager.Factory.create();
    }


    protected abstract int getLayoutResourceId();

    protected void openFragmentNoHistory(Fragment fragment, String backstateName) {
        getSupportFragmentManager().beginTransaction()
                .commit();
    }


    public void toast(String message) {
        Util.toast(mContext, message);
    }


    /**
     * Adds or removes a favourite on the server with the stored token, as the tabs do. Without a
     * token, or when the server refuses it, the user signs in with Facebook first.
     */
    protected void sendFavorite(int postId, String postType, final int position, final boolean isFav) {
        if (sessionManager.getACCESS_TOKEN() == null) {
            setUpFbLogin();
        } else if (Util.checkInternetConnection(this)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("task", "addRemoveFavPost");
            map.put("module", "User");
            map.put("post_id", "" + postId);
            map.put("fav", "" + isFav);
            map.put("post_type", "" + postType);
            mApiInterface.setFavorite(sessionManager.getACCESS_TOKEN(), map).enqueue(new RetroCustomCallback<SuccessModel>(this, true, this) {
                @Override
                public void onResponseCustom(Call<SuccessModel> call, Response<SuccessModel> response) {
                    if (response.body() != null) {
                        if (!response.body().isError()) {
                            onFavoriteChanged(position, isFav);
                        } else if (response.body().getMessage().equalsIgnoreCase("Invalid Access Token")) {
                            setUpFbLogin();
                        }
                    }
                }

                @Override
                public void onFailureCustom(Call<SuccessModel> call, Throwable t) {
                    toast("Error" + t.toString());
                }
            });
        } else {
            toast("No internet connection");
        }
    }

    /**
     * Called once the server has taken a favourite that sendFavorite sent.
     */
    protected void onFavoriteChanged(int position, boolean isFav) {
    }

    private void setUpFbLogin() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            String name = object.getString("first_name") + " " + object.getString("last_name");
                            String id = object.getString("id");
                            sessionManager.setFBID(id);
                            sessionManager.setNAME(name);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", name);
                            map.put("fb_id", id);
                            map.put("module", "Fblogin");
                            map.put("task", "login");
                            sendFbDataToServer(map);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "first_name, last_name, email, gender");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
            }
        });
    }

    private void sendFbDataToServer(HashMap<String, String> map) {
        mApiInterface.sendFbdataToserver(map).enqueue(new RetroCustomCallback<Fbmodel>(this, true, this) {
            @Override
            public void onResponseCustom(Call<Fbmodel> call, Response<Fbmodel> response) {
                if (response.body() != null && !response.body().getError()) {
                    sessionManager.setAccessTOKEN(response.body().getData().getAccessToken());
                }
            }

            @Override
            public void onFailureCustom(Call<Fbmodel> call, Throwable t) {
                toast("Error" + t.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private static RendaDexApiInterface getApiInterfaceInstance() {
        if (mApiInterface == null) {
            mApiInterface = ServiceGenerator.createService(RendaDexApiInterface.class, mContext, mActivity);

        }
        return mApiInterface;
    }


}

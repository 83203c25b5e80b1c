/*
 * Shows a list of routines from the server in a paged RecyclerView, stores each received routine
 * through RendaDexApplication, and shows the stored routines instead when there is no connection.
 * A fresh load (first display, pull-to-refresh or a post-all event) calls deleteRoutines and hands
 * the page to the adapter with isTop true, while scrolling to the end sends id_less_than and hands
 * the page over with isTop false. A favourite tap from the adapter posts to the server with the
 * stored access token, or starts a Facebook login whose profile is exchanged for a new access
 * token. The flags isLessThan, isTop and isloading are shared by the scroll listener, the refresh
 * paths and the request callbacks, so callers set them before calling getDataFromApi.
 */
package com.rendadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.rendadex.RendaDexApplication;
import com.rendadex.R;
import com.rendadex.adapter.PaginationScrollListener;
import com.rendadex.adapter.RoutineAdapter;
import com.rendadex.base.MasterFragment;
import com.rendadex.http.RetroCustomCallback;
import com.rendadex.http.model.LatestNewsModel;
import com.rendadex.http.model.SuccessModel;
import com.rendadex.model.EventData;
import com.rendadex.model.Fbmodel;
import com.rendadex.model.Routines;
import com.rendadex.util.SessionManager;
import com.rendadex.util.Util;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RoutinesFragment extends MasterFragment {

    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.nsv_news)
    NestedScrollView nsvNews;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Holds only the routines from the latest response; the three request methods and the response
     * callback each clear it, so it never holds more than one page.
     */
    private List<Routines> list = new ArrayList<>();
    /**
     * Rebuilt from the stored routines by getDataFromDatabase when there is no connection.
     */
    private List<Routines> databaseList = new ArrayList<>();
    private List<Routines> sortedList = new ArrayList<>();
    /**
     * isLessThan true marks a paging request: it adds id_less_than, shows llMore, skips
     * deleteRoutines in the callback and is passed negated to RetroCustomCallback.
     */
    private boolean isLessThan = false, isMore = false, isProgressShown = false;
    /**
     * isTop picks which setData overload receives a page; isloading blocks further page requests
     * until the current one succeeds, fails or finds no connection.
     */
    private boolean isApiCall = false,isTop=true,isloading=false;
    private CallbackManager callbackManager;
    private SessionManager sessionManager;
    /**
     * Filled from the Facebook profile response in setUpFbLogin.
     */
    private String fbToken, name, id, email;
    private RoutineAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_fragment, null, false);
        unbinder = ButterKnife.bind(this, v);
        callbackManager = CallbackManager.Factory.create();
        sessionManager=new SessionManager(getContext());
        isProgressShown = true;

        ViewCompat.setNestedScrollingEnabled(rvNews, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvNews.setLayoutManager(linearLayoutManager);
        rvNews.setItemAnimator(new DefaultItemAnimator());
        mAdapter=new RoutineAdapter(mContext,mActivity);
        rvNews.setAdapter(mAdapter);
        // Field defaults give a fresh load here: isLessThan false and isTop true.
        getDataFromApi();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Back to fresh-load mode, so a refresh after paging does not keep sending
                    // id_less_than.
                    isLessThan = false;
                    isTop=true;
                    getDataFromApi();
                    if (refreshLayout!=null) {
                        refreshLayout.setEnabled(true);
                    }
                    // Stops the spinner after 5000 ms even if the request has not answered; the
                    // request callbacks stop it sooner when they run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshLayout!=null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    },5000);
                }
            });
        }

        rvNews.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isloading is cleared on success, on failure and when offline, so one lost answer
                // keeps paging stuck only until the next successful refresh.
                if (!isloading)
                {
                    // Paging mode: ask for older routines and hand the result over with isTop
                    // false, which takes the one-argument setData path.
                    isLessThan = true;
                    isloading=true;
                    isTop=false;
                    getDataFromApi();
                }
            }
            @Override
            public boolean isLastPage()
            {
                // Paging never reports an end; an empty page simply leaves the adapter unchanged.
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public void isfirstview() {
                // The listener switches pull-to-refresh on through isfirstview and off through
                // offrefresh.
                refreshLayout.setEnabled(true);
            }

            @Override
            public void offrefresh() {
                refreshLayout.setEnabled(false);
            }

        });
        mAdapter.setListener(new RoutineAdapter.LoginFbinterface() {
            @Override
            public void login(int id, String postType, int currentPosition) {

            }

            @Override
            public void sendFbtokenToServer(int id, String postType, int currentPosition, boolean isFav) {
                // A stored server access token lets the toggle go straight to the server; without
                // one only the login runs, and after it succeeds only the token is stored, so the
                // toggle is not sent until the user taps again.
                if (sessionManager.getACCESS_TOKEN()!=null)
                {
                    sendDataToServer(id,isFav,currentPosition,postType);
                }
                else
                {
                    setUpFbLogin();
                }
            }
        });

        return v;
    }

    /**
     * Requests one page of routines and routes the result into the adapter and the local store, or
     * loads the stored routines when offline.
     */
    private void getDataFromApi() {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("task", "getLatestNews");
            map.put("module", "Routines");
            // If getFirstId throws, the error is only printed and the request goes out without
            // id_less_than while isLessThan stays true.
            try {
                // When paging, ask only for routines older than the first stored one
                if (isLessThan) {
                    map.put("id_less_than", "" + RendaDexApplication.getFirstId("routines"));
                    llMore.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                System.out.println("Exception>>" + e.toString());
            }
            list.clear();
            System.out.println("Enter less than");
            System.out.println("map>>" + new Gson().toJson(map));

            // The second argument is true for fresh loads and false while paging.
            mApiInterface.getLatestNews(map).enqueue(new RetroCustomCallback<LatestNewsModel>(mContext, !isLessThan,mActivity) {
                @Override
                public void onResponseCustom(Call<LatestNewsModel> call, Response<LatestNewsModel> response) {
                    // Views can be null here because unbind clears them when the view is destroyed
                    // before the answer arrives.
                    if (llMore != null)
                        llMore.setVisibility(View.GONE);
                    isloading=false;
                    isApiCall = false;
                    list.clear();
                    // A null body leaves the list, the adapter and the spinner as they were; only
                    // the loading flags are reset.
                    if (response.body() != null) {
                        if (!response.body().getError()) {
                            // Only a fresh load calls deleteRoutines, so paged routines are added
                            // to those already stored.
                            if (!isLessThan)
                                RendaDexApplication.deleteRoutines();
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                int id = response.body().getData().get(i).getId();
                                String title = response.body().getData().get(i).getTitle();
                                String content = response.body().getData().get(i).getContent();
                                String excerpt = response.body().getData().get(i).getExcerpt();
                                String thumbnail = response.body().getData().get(i).getThumbnail();
                                String publisedate = response.body().getData().get(i).getPublishedDate();
                                String module = response.body().getData().get(i).getModule();
                                String link = response.body().getData().get(i).getLink();
                                int fav=response.body().getData().get(i).getFav();
                                // The fixed "routines" fills the module slot and the server's
                                // module fills mainmodule, matching the order getDataFromDatabase
                                // reads back.
                                Routines news = new Routines(id, title, content, excerpt, thumbnail, publisedate, "routines", module, link, fav);
                                list.add(news);
                                RendaDexApplication.storeRoutine(news);
                            }
                            // An empty page, for example paging past the oldest routine, leaves
                            // the adapter untouched.
                            if (list.size() > 0 ) {
                                if (!isTop) {
                                    mAdapter.setData(list);
                                }else
                                {
                                    mAdapter.setData(list,isTop);
                                }
                            }
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                        isProgressShown = false;
                    }
                }

                @Override
                public void onFailureCustom(Call<LatestNewsModel> call, Throwable t) {
                    isApiCall = false;
                    Toast.makeText(mContext, "Error" + t.toString(), Toast.LENGTH_LONG).show();
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    isloading=false;
                    if (llMore != null)
                        llMore.setVisibility(View.GONE);
                }
            });
        } else {
            isloading=false;
            isApiCall = false;
            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_LONG).show();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            // Offline, the whole stored list is shown with isTop true even when the request was a
            // paging one.
            getDataFromDatabase();
            llMore.setVisibility(View.GONE);
        }
    }

    /**
     * Copies each stored routine into a new Routines object and gives the adapter the whole list
     * as a top-of-list load.
     */
    private void getDataFromDatabase() {
        RealmResults<Routines> mList = RendaDexApplication.getRoutines();
        // A null result leaves the adapter showing whatever it had.
        if (mList != null) {
            databaseList.clear();
            for (int i = 0; i < mList.size(); i++) {
                int id = mList.get(i).getId();
                String title = mList.get(i).getTitle();
                String content = mList.get(i).getContent();
                String excerpt = mList.get(i).getExcerpt();
                String thumbnail = mList.get(i).getThumbnail();
                String module = mList.get(i).getModule();
                String publisedate = mList.get(i).getPublisedate();
                String mainmodule = mList.get(i).getMainmodule();
                String link = mList.get(i).getLink();
                int fav=mList.get(i).getFav();

                Routines news = new Routines(id, title, content, excerpt, thumbnail, publisedate, module, mainmodule, link,fav);
                databaseList.add(news);
            }
            mAdapter.setData(databaseList, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the asynchronous callbacks check
        // refreshLayout and llMore for null.
        unbinder.unbind();
    }
    /**
     * Adds or removes a favourite on the server and, on success, updates the adapter row at
     * currentPosition.
     */
    private void sendDataToServer(int id, boolean isFav, int currentPosition, String postType) {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("task", "addRemoveFavPost");
            map.put("module", "User");
            map.put("post_id", "" + id);
            // The boolean is sent as the text "true" or "false".
            map.put("fav", "" + isFav);
            map.put("post_type", "" + postType);

            System.out.println("map>>" + new Gson().toJson(map));
            mApiInterface.setFavorite(sessionManager.getACCESS_TOKEN(),map).enqueue(new RetroCustomCallback<SuccessModel>(mContext, true,mActivity) {
                @Override
                public void onResponseCustom(Call<SuccessModel> call, Response<SuccessModel> response) {
                    isApiCall=false;
                    if (response.body()!=null)
                    {
                        if (!response.body().isError()) {
                            mAdapter.setFav(currentPosition,isFav);
                        }else
                        {
                            // Any other error message is ignored; only an expired or invalid token
                            // triggers a new Facebook login.
                            if (response.body().getMessage().equalsIgnoreCase("Invalid Access Token")){
                                setUpFbLogin();
                            }
                        }
                    }
                }
                @Override
                public void onFailureCustom(Call<SuccessModel> Call, Throwable Error) {
                    isApiCall=false;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        } else {
            isApiCall=false;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }
    /**
     * Starts the login first and then registers the callback; the result only arrives later
     * through onActivityResult, so the callback is in place by then.
     */
    private void setUpFbLogin() {
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        if (loginResult != null) {

                            // After login, asks the Graph API for the fields set below, using the
                            // new access token.
                            GraphRequest request = GraphRequest.newMeRequest(
                                    loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(
                                                JSONObject object,
                                                GraphResponse response) {
                                            System.out.println("fbresponse>>" + new Gson().toJson(object));
                                            try {
                                                // getString throws JSONException when first_name,
                                                // last_name or id is missing, and then nothing is
                                                // stored or sent; optString gives an empty string
                                                // when email is absent.
                                                name = object.getString("first_name") + " " + object.getString("last_name");
                                                email = object.optString("email");
                                                fbToken = loginResult.getAccessToken().getToken();
                                                id = object.getString("id");

                                                // The Facebook token, id and name are stored before
                                                // the server exchange, so they remain even if that
                                                // exchange fails.
                                                sessionManager.setFbtoken(fbToken);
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


                    }

                    @Override
                    public void onCancel() {
                        System.out.println("error");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        exception.printStackTrace();
                    }
                });
    }

    /**
     * Exchanges the Facebook name and id for the server's access token.
     */
    private void sendFbDataToServer(HashMap<String, String> map) {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {

            System.out.println("fbmap>>" + new Gson().toJson(map));
            mApiInterface.sendFbdataToserver(map).enqueue(new RetroCustomCallback<Fbmodel>(mContext, true,mActivity) {
                @Override
                public void onResponseCustom(Call<Fbmodel> call, Response<Fbmodel> response) {
                    isApiCall = false;

                    if (response.body() != null) {
                        if (!response.body().getError()) {
                            response.body().getData().getUser_id();
                            String accesToken = response.body().getData().getAccessToken();
                            // Only a non-null token is stored; that stored token is what
                            // sendFbtokenToServer checks on the next favourite tap.
                            if (accesToken != null)
                                sessionManager.setAccessTOKEN(accesToken);

                        }
                    }

                }

                @Override
                public void onFailureCustom(Call<Fbmodel> call, Throwable t) {
                    isApiCall = false;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        } else {
            isApiCall = false;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the login activity result to the callbackManager; without this call the
        // FacebookCallback registered in setUpFbLogin never runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result called fragment ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run again without a matching onStop, so the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop means post-all events are missed while the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEvent(EventData eventData) {
        // A post-all event reloads from the top, the same way pull-to-refresh does.
        if (eventData.isPostAll()) {
            isLessThan = false;
            isTop = true;
            getDataFromApi();
        }
    }
}

/*
 * Shows a paged feed of Loksewa news posts in a RecyclerView. It fetches pages from the API,
 * stores each post through RendaDexApplication, and falls back to the stored posts when there is
 * no connection. getDataFromApi is the single loading path; its callers (first load, swipe
 * refresh, scroll paging, a posted EventData) set isLessThan and isTop first, which decide whether
 * older posts are requested and which adapter setData overload receives the page. A favourite tap
 * goes to sendDataToServer when a server access token is stored; otherwise setUpFbLogin runs a
 * Facebook login and sendFbDataToServer trades the profile for a new token. onActivityResult must
 * forward to callbackManager or the login callback never fires.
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
import com.rendadex.adapter.LoksewaAdapter;
import com.rendadex.adapter.PaginationScrollListener;
import com.rendadex.base.MasterFragment;
import com.rendadex.http.RetroCustomCallback;
import com.rendadex.http.model.LatestNewsModel;
import com.rendadex.http.model.SuccessModel;
import com.rendadex.model.EventData;
import com.rendadex.model.Fbmodel;
import com.rendadex.model.LokSewa;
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

public class LoksewaFragment extends MasterFragment {

    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.nsv_news)
    NestedScrollView nsvNews;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds only the posts parsed from the latest response; every request method and every
     * response clears it before use.
     */
    private List<LokSewa> list = new ArrayList<>();
    /**
     * Rebuilt from the stored posts each time the offline path runs.
     */
    private List<LokSewa> databaseList = new ArrayList<>();
    private List<LokSewa> sortedList = new ArrayList<>();


    /**
     * True for a paging request, which adds id_less_than and keeps the stored posts; false for a
     * newest-page request, whose successful response wipes the stored posts before storing the new
     * page.
     */
    private boolean isLessThan = false;
    private boolean isMore = false;
    private boolean isProgressShown = false;
    private boolean isApiCall = false;
    private CallbackManager callbackManager;
    private LoksewaAdapter mAdapter;
    private SessionManager sessionManager;
    private String fbToken, id, name, email;
    /**
     * isTop selects setData(list, true) over setData(list) for a response; isloading stops the
     * scroll listener from starting a second page request and is reset on success, failure and the
     * offline path alike.
     */
    private boolean isTop = true, isloading = false;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment, null, false);
        unbinder = ButterKnife.bind(this, view);
        callbackManager = CallbackManager.Factory.create();
        sessionManager=new SessionManager(getContext());
        isProgressShown = true;

        // Turns off nested scrolling for the list, so its scroll events are not passed on to a
        // nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(rvNews, false);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvNews.setLayoutManager(manager);
        rvNews.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new LoksewaAdapter(mContext, mActivity);
        rvNews.setAdapter(mAdapter);
        // First load runs with isLessThan false and isTop true, so it asks for the newest page and
        // resets the stored posts on success.
        getDataFromApi();

        if (refreshLayout != null) {
            // A pull resets both flags so the newest page is loaded again; the spinner is stopped
            // by the response or, at the latest, by the delayed Runnable below.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isLessThan = false;
                    isTop = true;
                    getDataFromApi();

                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(true);

                    }
                    // Stops the spinner after 5000 ms even if no response or failure has arrived
                    // yet; the null check covers a view unbound in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }, 5000); // Delay in millis

                }
            });
        }

        // loadMoreItems starts a paging request; isfirstview and offrefresh switch
        // swipe-to-refresh on and off whenever the listener calls them.
        rvNews.addOnScrollListener(new PaginationScrollListener(manager) {
            @Override
            protected void loadMoreItems() {
                // Drops further calls while a page request is pending; the flag is cleared in
                // every outcome of getDataFromApi.
                if (!isloading) {
                    isLessThan = true;
                    isloading = true;
                    isTop = false;
                    getDataFromApi();
                }

            }

            @Override
            public void isfirstview() {
                refreshLayout.setEnabled(true);
            }

            @Override
            public void offrefresh() {
                refreshLayout.setEnabled(false);
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });
        // A favourite tap sends the change only when an access token is stored; otherwise it
        // starts login, and the tap itself is not replayed afterwards, so the user must tap again
        // once the token is saved.
        mAdapter.setListener(new LoksewaAdapter.LoginFbinterface() {
            @Override
            public void sendFbtokenToServer(int postId, String type, int pos,boolean isfav) {
                if (sessionManager.getACCESS_TOKEN()!=null) {
                    sendDataToServer(postId, isfav, pos,type);
                }else {
                    setUpFbLogin();
                }
            }

            @Override
            public void login(int pos, String type,int postId) {

            }
        });
        return view;
    }

    /**
     * Builds the getLatestNews request from the current flags, stores and shows the parsed page on
     * success, and shows the stored posts when offline.
     */
    private void getDataFromApi() {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("task", "getLatestNews");
            map.put("module", "Loksewa");
            try {
                // For a paging request the id from RendaDexApplication.getFirstId("loksewa") is
                // sent as a string, e.g. 500 becomes id_less_than "500". If that call or the
                // llMore update throws, the exception is printed and the request goes out without
                // the parameter.
                if (isLessThan) {
                    map.put("id_less_than", "" + RendaDexApplication.getFirstId("loksewa"));
                    llMore.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                System.out.println("Exception>>" + e.toString());
            }
            list.clear();
            System.out.println("Enter less than");
            System.out.println("map>>" + new Gson().toJson(map));

            // The second callback argument is true only for newest-page requests and false for
            // paging requests.
            mApiInterface.getLatestNews(map).enqueue(new RetroCustomCallback<LatestNewsModel>(mContext, !isLessThan, mActivity) {
                @Override
                public void onResponseCustom(Call<LatestNewsModel> call, Response<LatestNewsModel> response) {
                    // Null checks here and below are needed because unbind nulls the bound views
                    // if the view is destroyed before the response arrives.
                    if (llMore != null)
                        llMore.setVisibility(View.GONE);
                    isApiCall = false;
                    isloading = false;
                    list.clear();
                    if (response.body() != null) {
                        if (!response.body().getError()) {
                            // Only a newest-page response clears the stored posts, so the store
                            // then holds that page plus any pages loaded by scrolling afterwards.
                            if (!isLessThan) {
                                RendaDexApplication.deleteLokSewaEvent();
                            }

                            for (int i = 0; i < response.body().getData().size(); i++) {

                                int id = response.body().getData().get(i).getId();
                                String title = response.body().getData().get(i).getTitle();
                                String content = response.body().getData().get(i).getContent();
                                String excerpt = response.body().getData().get(i).getExcerpt();
                                String thumbnail = response.body().getData().get(i).getThumbnail();
                                String publishedDate = response.body().getData().get(i).getPublishedDate();
                                String module = response.body().getData().get(i).getModule();
                                String link = response.body().getData().get(i).getLink();
                                int isfav = response.body().getData().get(i).getFav();


                                // The seventh argument is the fixed tag "loksewa" and the eighth
                                // is the server's module value; getDataFromDatabase passes
                                // getModule() and getMainmodule() in the same positions, so the
                                // pair survives a round trip through storage.
                                LokSewa lokSewa = new LokSewa(id, title, content, excerpt, thumbnail, publishedDate,
                                        "loksewa", module, link, isfav);


                                list.add(lokSewa);
                                // Each post is stored as soon as it is parsed, before the adapter
                                // is updated.
                                RendaDexApplication.storeLoksewa(lokSewa);

                            }

                            // An empty page leaves the adapter untouched; isloading is already
                            // false, so the next scroll to the end requests the same older range
                            // again.
                            if (list.size() > 0) {

                                if (isTop) {
                                    mAdapter.setData(list, isTop);
                                } else {
                                    mAdapter.setData(list);
                                }
                            }

                            if (refreshLayout != null)
                                refreshLayout.setRefreshing(false);


                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }


                        }
                        // Cleared for any non-null body, whether or not the server reported an
                        // error.
                        isProgressShown = false;
                    }
                }

                @Override
                public void onFailureCustom(Call<LatestNewsModel> call, Throwable t) {
                    // Resetting isloading lets the scroll listener retry the page on the next
                    // scroll.
                    isloading = false;
                    isApiCall = false;
                    if (refreshLayout != null) {

                        refreshLayout.setRefreshing(false);
                    }

                    if (llMore != null)
                        llMore.setVisibility(View.GONE);

                }
            });
        } else {
            // Offline path: reset the flags, tell the user, hide both spinners, then show whatever
            // posts are stored.
            isloading = false;
            isApiCall = false;
            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_LONG).show();
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);
            if (llMore != null)
                llMore.setVisibility(View.GONE);

            getDataFromDatabase();

        }
    }
    /**
     * Builds new LokSewa objects from each stored row and hands them to the adapter through the
     * replacing setData(list, true) overload; a null result shows nothing new.
     */
    private void getDataFromDatabase() {

        RealmResults<LokSewa> lokSewas = RendaDexApplication.getLoksewa();

        if (lokSewas != null) {
            databaseList.clear();

            for (int i = 0; i < lokSewas.size(); i++) {

                int id = lokSewas.get(i).getId();
                String title = lokSewas.get(i).getTitle();
                String content = lokSewas.get(i).getContent();
                String excerpt = lokSewas.get(i).getExcerpt();
                String thumbnail = lokSewas.get(i).getThumbnail();
                String module = lokSewas.get(i).getModule();
                String publisedate = lokSewas.get(i).getPublisedate();
                String mainmodule = lokSewas.get(i).getMainmodule();
                String link = lokSewas.get(i).getLink();
                int isfav = lokSewas.get(i).getFav();


                databaseList.add(new LokSewa(id, title, content, excerpt, thumbnail,
                        publisedate, module, mainmodule, link, isfav));
            }

            mAdapter.setData(databaseList, true);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which is why the asynchronous callbacks check
        // refreshLayout and llMore for null.
        unbinder.unbind();
    }


    /**
     * Sends the favourite change with the stored access token; values go as strings, e.g. id 42
     * and isFav true become post_id "42" and fav "true". The adapter row at pos is updated only
     * after the server accepts it, and the reply "Invalid Access Token" (any case) starts a new
     * login.
     */
    private void sendDataToServer(int id, boolean isFav, int pos,String post_type) {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {

            HashMap<String, String> map = new HashMap<>();
            map.put("task", "addRemoveFavPost");
            map.put("module", "User");
            map.put("post_id", "" + id);
            map.put("fav", "" + isFav);
            map.put("post_type", ""+post_type);

            System.out.println("map>>" + new Gson().toJson(map));

            mApiInterface.setFavorite(sessionManager.getACCESS_TOKEN(),map).enqueue(new RetroCustomCallback<SuccessModel>(mContext, true, mActivity) {
                @Override
                public void onResponseCustom(Call<SuccessModel> call, Response<SuccessModel> response) {
                    isApiCall = false;
                    if (response.body() != null) {
                        if (!response.body().isError()) {
                            mAdapter.setFav(pos, isFav);
                        }else {
                            if (response.body().getMessage().equalsIgnoreCase("Invalid Access Token")){
                                setUpFbLogin();
                            }
                        }
                    }
                }

                @Override
                public void onFailureCustom(Call<SuccessModel> call, Throwable t) {
                    isApiCall = false;
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                }
            });
        } else {
            isApiCall = false;
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);
        }
    }
    private void setUpFbLogin() {
        // The callback is registered right after login starts; it fires only once onActivityResult
        // passes the result to callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                if (loginResult != null) {
                    // Fetches the user's own profile with the new token; the result is handled in
                    // onCompleted below.
                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    System.out.println("fbresponse>>" + new Gson().toJson(object));

                                    try {
                                        // getString throws JSONException when first_name,
                                        // last_name or id is absent, so nothing is stored or sent;
                                        // email uses optString and may come back empty.
                                        name = object.getString("first_name") + " " + object.getString("last_name");
                                        email = object.optString("email");
                                        fbToken = loginResult.getAccessToken().getToken();
                                        id = object.getString("id");


                                        // Token, id and name are saved to the session before the
                                        // server login; the email is read but not sent.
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
                    // Limits the profile request to the listed fields.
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
     * Posts the profile to the login endpoint and, on success, saves the returned access token
     * that favourite taps check; a null token keeps the earlier value.
     */
    private void sendFbDataToServer(HashMap<String, String> data) {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {
            System.out.println("fbmap>>" + new Gson().toJson(data));
            mApiInterface.sendFbdataToserver(data).enqueue(new RetroCustomCallback<Fbmodel>(mContext, true, mActivity) {
                @Override
                public void onResponseCustom(Call<Fbmodel> call, Response<Fbmodel> response) {
                    isApiCall = false;
                    if (response.body() != null) {
                        if (!response.body().getError()) {
                            response.body().getData().getUser_id();
                            String token = response.body().getData().getAccessToken();
                            if (token != null)
                                sessionManager.setAccessTOKEN(token);


                        }

                    }

                }

                @Override
                public void onFailureCustom(Call<Fbmodel> call, Throwable t) {
                    isApiCall = false;
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                }
            });
        } else {
            isApiCall = false;
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is what delivers the login result to the callback registered in setUpFbLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result called fragment ");
    }
    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice on repeated resumes; registration lasts until onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void getEvent(EventData data) {
        if (data.isPostAll()) {
            isLessThan = false;
            isTop = true;
            getDataFromApi();
        }
    }

}

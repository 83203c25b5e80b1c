/*
 * Shows event posts from the server in a RecyclerView, with pull-to-refresh, loading of older
 * items on scroll and a favourite toggle on each item. getDataFromApi is the one fetch path.
 * Refresh, the first view, paging and an EventData bus message each set isTop and isLessThan and
 * then call it. Its callback mirrors every received item into the local store and hands the batch
 * to the adapter. With no connection the stored events are shown instead. Favouriting needs a
 * server access token; when none is stored, or the server rejects it, a Facebook login runs and
 * its profile is exchanged with the server for a new token kept in SessionManager.
 */
package com.rendadex.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.rendadex.adapter.EventsAdapter;
import com.rendadex.adapter.PaginationScrollListener;
import com.rendadex.base.MasterFragment;
import com.rendadex.http.RetroCustomCallback;
import com.rendadex.http.model.LatestNewsModel;
import com.rendadex.http.model.SuccessModel;
import com.rendadex.model.EventData;
import com.rendadex.model.Events;
import com.rendadex.model.Fbmodel;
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

public class EventsFragment extends MasterFragment {


    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.nsv_news)
    NestedScrollView nsvNews;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private EventsAdapter mAdapter;
    /**
     * Shared buffer for one batch only. It is cleared at the start of each fetch response, each
     * database load and each favourite or login send, so the adapter never receives older batches
     * from it.
     */
    private List<Events> list = new ArrayList<>();
    private List<Events> databaseList = new ArrayList<>();
    private List<Events> sortedList = new ArrayList<>();

    private SessionManager sessionManager;

    private CallbackManager callbackManager;


    /**
     * When true the next fetch asks only for items older than the stored first id and does not
     * wipe the store. When false it is a fresh fetch that replaces the stored events.
     */
    private boolean isLessThan = false;
    private boolean isMore = false;
    private boolean isProgressShown = false;
    private boolean isApiCall = false;
    /**
     * Chooses between mAdapter.setData(list, true) for a fresh fetch and mAdapter.setData(list)
     * for a page of older items.
     */
    private boolean isTop = true;
    boolean isFirstTime = true;

    @BindView(R.id.ll_more)
    LinearLayout ll_more;

    /**
     * Lets only one older-page request run at a time. Every completion path of getDataFromApi
     * clears it, both response and failure and the offline branch, so paging can resume.
     */
    private boolean isloading = false;

    Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.news_fragment, null, false);

        // Views must be bound before any of the setup below touches them. onDestroyView releases
        // the binding through unbinder.
        unbinder = ButterKnife.bind(this, view);

        sessionManager = new SessionManager(getContext());
        isProgressShown = true;
        // Created here so that onActivityResult can forward Facebook login results to whatever
        // callback setUpFbLogin registers.
        callbackManager = CallbackManager.Factory.create();
        ViewCompat.setNestedScrollingEnabled(rvNews, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvNews.setLayoutManager(layoutManager);
        rvNews.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new EventsAdapter(mContext, mActivity);
        rvNews.setAdapter(mAdapter);
        // The first load runs with the field defaults isLessThan false and isTop true, so it
        // replaces both the stored events and the adapter contents.
        getDataFromApi();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh always resets to a fresh fetch from the top, even after
                    // older pages were loaded.
                    isTop = true;
                    isLessThan = false;
                    getDataFromApi();
                }
            });
        }

        // login is left empty. sendFbtokenToServer sends the favourite change only when an access
        // token is stored; otherwise it starts the Facebook login flow and sends nothing.
        mAdapter.setListener(new EventsAdapter.LoginFbinterface() {
            @Override
            public void login(int post_id, String fbid, int pos) {

            }

            @Override
            public void sendFbtokenToServer(int post_id, String fbid, int pos, boolean isChecked) {
                if (sessionManager.getACCESS_TOKEN()!=null) {
                    sendDataToServer(post_id, isChecked, pos, fbid);
                }
                else {
                    setUpFbLogin();
                }
            }
        });

        // Scroll paging: loadMoreItems relies on isloading as its own guard, because isLoading and
        // isLastPage here always return false. isfirstview and offrefresh switch pull-to-refresh
        // on and off.
        rvNews.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                if (!isloading) {
                    isLessThan = true;
                    isloading = true;
                    isTop = false;
                    getDataFromApi();
                }
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public void isfirstview() {
                refreshLayout.setEnabled(true);

            }

            @Override
            public void offrefresh() {
                refreshLayout.setEnabled(false);

            }
        });
        return view;
    }

    /**
     * Builds the getLatestNews request from isLessThan. Offline, it falls back to the stored
     * events and sends nothing.
     */
    private void getDataFromApi() {
        if (Util.checkInternetConnection(mContext)) {
            HashMap<String, String> map = new HashMap<>();

            map.put("task", "getLatestNews");
            map.put("module", "Events");
            try {
                // Example: if the stored first id is 120, the request carries id_less_than=120 and
                // the "more" row is shown until the call completes. If getFirstId throws, the
                // exception is printed and the request still goes out without the parameter.
                if (isLessThan) {
                    map.put("id_less_than", RendaDexApplication.getFirstId("events") + "");
                    ll_more.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                System.out.println("Exception>>" + e.toString());
            }

            System.out.println("Enter less than");
            System.out.println("map>>" + new Gson().toJson(map));
            // The flag passed to RetroCustomCallback is true only for fresh fetches and false when
            // paging.
            mApiInterface.getLatestNews(map).enqueue(new RetroCustomCallback<LatestNewsModel>(mContext, (!isLessThan), mActivity) {

                @Override
                public void onResponseCustom(Call<LatestNewsModel> call, Response<LatestNewsModel> response) {
                    // The response can arrive after onDestroyView has unbound the views and set
                    // these fields to null, hence the null checks on ll_more and refreshLayout.
                    if (ll_more != null)
                        ll_more.setVisibility(View.GONE);
                    isApiCall = true;
                    isloading = false;
                    list.clear();
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (response.body() != null) {
                        if (!response.body().getError()) {
                            // The store is wiped only on an error-free fresh fetch. A failed or
                            // error response therefore keeps the cached events, while pages of
                            // older items are added to the store.
                            if (!isLessThan) {
                                RendaDexApplication.deleteEvent();
                            }

                            for (int i = 0; i < response.body().getData().size(); i++) {
                                int id = response.body().getData().get(i).getId();
                                String title = response.body().getData().get(i).getTitle();
                                String content = response.body().getData().get(i).getContent();
                                String exerpt = response.body().getData().get(i).getExcerpt();
                                String thumnail = response.body().getData().get(i).getThumbnail();
                                String publised_date = response.body().getData().get(i).getPublishedDate();
                                String module = response.body().getData().get(i).getModule();
                                String link = response.body().getData().get(i).getLink();
                                int fav = response.body().getData().get(i).getFav();

                                // The third constructor argument is the fixed string "scholarship"
                                // and the fourth is the server module. getDataFromDatabase passes
                                // the stored values back in the same positions.
                                Events events = new Events(id, title, content, exerpt, thumnail, publised_date, "scholarship", module, link, fav);
                                list.add(events);

                                RendaDexApplication.storeEvents(events);


                            }

                            // An empty batch leaves the adapter untouched, so a page with no older
                            // items changes nothing on screen.
                            if (list.size() > 0) {
                                if (isTop)
                                    mAdapter.setData(list, isTop);
                                else
                                    mAdapter.setData(list);

                            }
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                        isProgressShown = false;
                    }
                }

                // On failure the loading flags are cleared so that a later scroll or refresh can
                // retry. Unlike the offline branch, this does not fall back to the stored events.
                @Override
                public void onFailureCustom(Call<LatestNewsModel> call, Throwable t) {
                    if (ll_more != null)
                        ll_more.setVisibility(View.GONE);
                    isApiCall = true;
                    isloading = false;
                    Toast.makeText(mContext, "Error" + t.toString(), Toast.LENGTH_LONG).show();
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });

        } else {
            // Resets the same flags as a completed call before showing the cached events, so
            // paging and refresh are not left blocked.
            isApiCall = true;
            isloading = false;
            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_LONG).show();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            getDataFromDatabase();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every bound view field to null, which is why the async callbacks check
        // refreshLayout and ll_more before using them.
        unbinder.unbind();
    }

    /**
     * Copies each stored row into a new Events object and always gives the copies to the adapter
     * as a replacement from the top. If the store is empty or null, the adapter keeps its current
     * data.
     */
    private void getDataFromDatabase() {
        RealmResults<Events> databaseList = RendaDexApplication.getEvents();
        list.clear();
        if (databaseList != null) {
            for (int i = 0; i < databaseList.size(); i++) {
                int id = databaseList.get(i).getId();
                String title = databaseList.get(i).getTitle();
                String content = databaseList.get(i).getContent();
                String exerpt = databaseList.get(i).getExcerpt();
                String thumnail = databaseList.get(i).getThumbnail();
                String publised_date = databaseList.get(i).getPublisedate();
                String module = databaseList.get(i).getModule();
                String mainmodule = databaseList.get(i).getMainmodule();
                String link = databaseList.get(i).getLink();
                int fav = databaseList.get(i).getFav();
                list.add(new Events(id, title, content, exerpt, thumnail, publised_date, module, mainmodule, link, fav));

            }

            if (list.size() > 0) {
                mAdapter.setData(list, true);

            }
        }
    }

    /**
     * Sends an addRemoveFavPost request carrying the access token. fav is sent as the string
     * "true" or "false", and post_type carries the fbid argument. Success updates only the adapter
     * row at position. An error whose message equals "Invalid Access Token", ignoring case,
     * restarts Facebook login, and any other error is ignored.
     */
    private void sendDataToServer(int postid, boolean isFavorite, int position, String fbid) {
        // Empties the shared batch buffer, which has no other effect here.
        list.clear();
        if (Util.checkInternetConnection(mContext)) {
            HashMap<String, String> map = new HashMap<>();

            map.put("task", "addRemoveFavPost");
            map.put("module", "User");
            map.put("post_id", postid + "");
            map.put("fav", isFavorite + "");
            map.put("post_type", fbid + "");
            System.out.println("map>>" + new Gson().toJson(map));
            mApiInterface.setFavorite(sessionManager.getACCESS_TOKEN(), map).enqueue(new RetroCustomCallback<SuccessModel>(mContext, true, mActivity) {
                @Override
                public void onResponseCustom(Call<SuccessModel> call, Response<SuccessModel> response) {
                    isApiCall = false;
                    if (response.body() != null) {
                        if (!response.body().isError()) {
                            mAdapter.setFav(position, isFavorite);
                        } else {
                            if (response.body().getMessage().equalsIgnoreCase("Invalid Access Token")) {
                                setUpFbLogin();
                            }
                        }
                    }
                }

                @Override
                public void onFailureCustom(Call<SuccessModel> call, Throwable t) {
                    isApiCall = false;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });

        } else {
            isApiCall = false;
            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_LONG).show();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }


    /**
     * Filled from the Graph profile response in setUpFbLogin and used to build the login map sent
     * to the server.
     */
    private String name, email, fbToken, id;

    /**
     * Starts the login on the shared LoginManager and registers the result callback on
     * callbackManager. The result reaches that callback only through the forwarding call in
     * onActivityResult.
     */
    private void setUpFbLogin() {
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loginResult != null) {
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                                    System.out.println("fbresponse>>" + new Gson().toJson(jsonObject));
                                    try {

                                        // getString throws JSONException when first_name,
                                        // last_name or id is missing, and then nothing is saved or
                                        // sent. email uses optString, so a missing email gives an
                                        // empty string, and email is not included in the map.
                                        name = jsonObject.getString("first_name") + " " + jsonObject.getString("last_name");
                                        email = jsonObject.optString("email");
                                        fbToken = loginResult.getAccessToken().getToken();
                                        id = jsonObject.getString("id");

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
                    // Asks the Graph API for these profile fields. The callback above requires the
                    // name fields and id.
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
            public void onError(FacebookException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts the Facebook identity to the server. Only a non-null access token from an error-free
     * response is saved. Offline, it returns silently, with no toast and no retry.
     */
    private void sendFbDataToServer(HashMap<String, String> map) {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {

            System.out.println("fbmap>>" + new Gson().toJson(map));
            mApiInterface.sendFbdataToserver(map).enqueue(new RetroCustomCallback<Fbmodel>(mContext, true, mActivity) {
                @Override
                public void onResponseCustom(Call<Fbmodel> call, Response<Fbmodel> response) {
                    isApiCall = false;
                    if (response.body() != null) {
                        if (!response.body().getError()) {
                            String userId = response.body().getData().getUser_id();
                            String access_token = response.body().getData().getAccessToken();

                            if (access_token != null) {
                                sessionManager.setAccessTOKEN(access_token);

                            }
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
        // Hands the Facebook login result to the registered callback
        callbackManager.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result called fragment ");

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run again after onPause without onStop, so the isRegistered check prevents
        // a second registration. onStop removes the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a message whose isPostAll is true triggers a fresh fetch from the top. Every other
     * EventData message is ignored.
     */
    @Subscribe
    public void getEvent(EventData d) {
        if (d.isPostAll()) {
            isLessThan = false;
            isTop = true;
            getDataFromApi();
        }
    }
}

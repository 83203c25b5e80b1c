/*
 * Shows the latest news list from the API, passes each received item to RendaDexApplication
 * storage, and falls back to the stored items whenever the device is offline, the call fails or
 * the server reports an error. Two flags steer getDataFromApi: isLessThan switches between loading
 * the newest page and loading older items through id_less_than, and isloading stops the scroll
 * listener from starting a second page request. Favourite toggles from the adapter need a server
 * access token kept in SessionManager; without one, Facebook login runs, the Graph profile is sent
 * to the server, and the returned token is saved for the next toggle. Swipe refresh and an
 * EventBus post-all event both reload the newest page.
 */
package com.rendadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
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
import com.rendadex.adapter.TopnewsAdapter;
import com.rendadex.base.MasterFragment;
import com.rendadex.http.RetroCustomCallback;
import com.rendadex.http.model.LatestNewsModel;
import com.rendadex.http.model.SuccessModel;
import com.rendadex.model.EventData;
import com.rendadex.model.Fbmodel;
import com.rendadex.model.TopModel;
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

public class TopNewsFragment extends MasterFragment {

    /**
     * Filled by ButterKnife in onCreateView and cleared again by unbinder.unbind() in
     * onDestroyView.
     */
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    private TopnewsAdapter mAdapter;
    LinearLayoutManager lm;
    /**
     * Holds the items of the latest API page. It is emptied at the start of every page response,
     * and also by sendDataToServer and sendFbDataToServer.
     */
    private List<TopModel> list = new ArrayList<>();
    /**
     * Rebuilt from the stored top-news items each time getDataFromDatabase runs.
     */
    private List<TopModel> databaseList = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Set to true by the first pagination request and then kept true, so later requests keep
     * sending id_less_than and keep the stored items. Only a swipe refresh or a post-all event
     * sets it back to false.
     */
    private boolean isLessThan = false;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    /**
     * Ensures loadMoreItems starts at most one page request at a time. Every completion path of
     * getDataFromApi clears it: response, failure and no connection.
     */
    boolean isloading = false;
    /**
     * Gets Facebook login results only because onActivityResult forwards them to it.
     */
    private CallbackManager callbackManager;
    /**
     * Filled from the Graph "me" response in setUpFbLogin.
     */
    String email, name, fbToken, id;
    private SessionManager sessionManager;
    int idd = 233;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topnewlayout, null, false);
        // The views must be bound before anything below uses rvNews or refreshLayout.
        unbinder = ButterKnife.bind(this, view);
        sessionManager = new SessionManager(getContext());
        callbackManager = CallbackManager.Factory.create();
        ViewCompat.setNestedScrollingEnabled(rvNews, false);
        lm = new LinearLayoutManager(mContext);
        rvNews.setLayoutManager(lm);
        rvNews.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TopnewsAdapter(mContext, mActivity);
        // The adapter has to be set before the first request, because the response handler calls
        // mAdapter.setData.
        rvNews.setAdapter(mAdapter);
        // First load: isTop is true and isLessThan is still false, so the request has no
        // id_less_than and the stored top items get replaced.
        getDataFromApi(true);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting this makes the refresh ask for the newest page again, not the next
                    // older one.
                    isLessThan = false;
                    getDataFromApi(true);
                }
            });
        }
        // isLastPage and isLoading always return false, so the listener never blocks loading by
        // itself. Only the isloading check in loadMoreItems stops a second request while one is
        // still pending.
        rvNews.addOnScrollListener(new PaginationScrollListener(lm) {
            @Override
            protected void loadMoreItems() {
                if (!isloading) {
                    isLessThan = true;
                    isloading = true;
                    getDataFromApi(false);
                }
            }

            // Swipe-to-refresh is switched on and off as the scroll listener calls isfirstview and
            // offrefresh.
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
        // With a non-empty access token the toggle goes straight to the server. Otherwise Facebook
        // login starts, and the toggle that caused it is not sent again afterwards; only the new
        // token is stored.
        mAdapter.setListener(new TopnewsAdapter.LoginFbinterface() {
            @Override
            public void sendFbtokenToServer(int post_id, String update, int postion, boolean isChecked) {
                if (sessionManager.getACCESS_TOKEN() != null && !sessionManager.getACCESS_TOKEN().equalsIgnoreCase("")) {
                    sendDataToServer(post_id, isChecked,
                            postion, update);
                } else {
                    setUpFbLogin();
                }
            }

            // Empty body: the adapter's login callback does nothing here.
            @Override
            public void login(int postion, String update, int post_id) {


            }
        });
        return view;
    }

    /**
     * Builds a getLatestNews request and sends it asynchronously. Each outcome ends by clearing
     * isloading and the refresh spinner: a good body fills the adapter, while an error body, a
     * failure or no connection shows the stored items.
     */
    private void getDataFromApi(boolean isTop) {
        if (Util.checkInternetConnection(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("task", "getLatestNews");
            map.put("module", "News");
            try {
                // The oldest-page cursor is read from RendaDexApplication.getFirstId("top"). If
                // that call or the ll_more update throws, the exception is only printed and the
                // request goes out without id_less_than.
                if (isLessThan) {
                    map.put("id_less_than", "" + RendaDexApplication.getFirstId("top"));
                    ll_more.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                System.out.println("Exception>>" + e.toString());
            }
            System.out.println("Enter less than");
            System.out.println("map>>" + new Gson().toJson(map));
            mApiInterface.getLatestNews(map).enqueue(new RetroCustomCallback<LatestNewsModel>(mContext, isTop, mActivity) {
                @Override
                public void onResponseCustom(Call<LatestNewsModel> call, Response<LatestNewsModel> response) {
                    isloading = false;
                    if (ll_more != null)
                        ll_more.setVisibility(View.GONE);
                    // Emptied so that setData gets only the items of this response.
                    list.clear();
                    if (response.body() != null && !response.body().getError()) {
                        // On a newest-page load the stored top items are deleted first, so the
                        // store ends up holding only this page. Example: a refresh returning 10
                        // items leaves 10 stored; a later scroll load of 10 older items adds to
                        // them, leaving 20.
                        if (!isLessThan) {
                            RendaDexApplication.deleteTopEvent();
                        }
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            int id = response.body().getData().get(i).getId();
                            String title = response.body().getData().get(i).getTitle();
                            String content = response.body().getData()
                                    .get(i).getContent();
                            String excerpt = response.body().getData()
                                    .get(i).getExcerpt();
                            String thumbnail = response.body().getData().get(i).getThumbnail();
                            String publisedate = response.body().getData().get(i).getPublishedDate();
                            String module = response.body().getData().get(i).getModule();
                            String link = response.body().getData().get(i).getLink();
                            int fav = response.body().getData().get(i).getFav();
                            // The comments are turned into a JSON string, since TopModel receives
                            // them as a String.
                            String comments = new Gson().toJson(response.body().getData().get(i).getComments());
                            String fullimage = response.body().getData().get(i).getFullimage();
                            TopModel topModel = new TopModel(id, title, content, excerpt,
                                    thumbnail, publisedate, "top", module, link, fav, comments, fullimage);
                            list.add(topModel);
                            RendaDexApplication.storeTopNews(topModel);
                            isloading = false;
                        }
                        if (ll_more != null)
                            ll_more.setVisibility(View.GONE);
                        // An empty page leaves the adapter as it is, so a page with no older items
                        // does not wipe the visible list.
                        if (list.size() > 0) {
                            // Both branches end up passing isTop to setData.
                            if (isTop) {
                                mAdapter.setData(list, isTop);
                            } else {
                                mAdapter.setData(list, false);
                            }
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        getDataFromDatabase();
                    }
                }

                @Override
                public void onFailureCustom(Call<LatestNewsModel> call, Throwable t) {
                    isloading = false;
                    if (ll_more != null)
                        ll_more.setVisibility(View.GONE);
                    // The failure is shown to the user as text, then the stored items take its
                    // place.
                    Toast.makeText(mContext, "Error" + t.toString(), Toast.LENGTH_LONG).show();
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    getDataFromDatabase();
                }
            });
        } else {
            isloading = false;
            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_LONG).show();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            getDataFromDatabase();
        }

    }

    /**
     * Reads every stored top-news item and copies each field into a new TopModel, so the adapter
     * gets plain objects rather than the RealmResults. Nothing happens if the store returns null
     * or no rows.
     */
    private void getDataFromDatabase() {
        RealmResults<TopModel> models = RendaDexApplication.getTopNews();
        if (models != null) {
            databaseList.clear();
            for (int i = 0; i < models.size(); i++) {
                int id = models.get(i).getId();
                String title = models.get(i).getTitle();
                String content = models.get(i).getContent();
                String excerpt = models.get(i).getExcerpt();
                String thumbnail = models.get(i).getThumbnail();
                String module = models.get(i).getModule();
                String publisedate = models.get(i).getPublisedate();
                String mainmodule = models.get(i).getMainmodule();
                String link = models.get(i).getLink();
                String comments = models.get(i).getComments();
                String fullimage = models.get(i).getFullimage();
                int fav = models.get(i).getFav();
                databaseList.add(new TopModel(id, title, content, excerpt,
                        thumbnail, publisedate
                        , module, mainmodule, link, fav, comments, fullimage));
            }
            if (databaseList.size() > 0) {
                // Stored items are always passed with true, the same flag a newest-page load uses.
                mAdapter.setData(databaseList, true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sends a favourite toggle with the session access token. Only a successful, non-error reply
     * updates the adapter, through setFav at the same position. An "Invalid Access Token" message,
     * compared case-insensitively, clears the token and starts Facebook login; any other error is
     * ignored.
     */
    private void sendDataToServer(int post_id, final boolean isChecked, final int postion, String update) {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("task", "addRemoveFavPost");
            map.put("module", "User");
            map.put("post_id", "" + post_id);
            // Concatenating the boolean sends the text "true" or "false".
            map.put("fav", "" + isChecked);
            map.put("post_type", "" + update);
            System.out.println("map>>" + new Gson().toJson(map));
            mApiInterface.setFavorite(sessionManager.getACCESS_TOKEN(), map).enqueue(new RetroCustomCallback<SuccessModel>(mContext, true, mActivity) {
                @Override
                public void onResponseCustom(Call<SuccessModel> call, Response<SuccessModel> response) {
                    if (response.body() != null) {
                        if (!response.body().isError()) {
                            mAdapter.setFav(postion, isChecked);
                        } else {
                            if (response.body().getMessage().equalsIgnoreCase("Invalid Access Token")) {
                                sessionManager.setAccessTOKEN("");
                                setUpFbLogin();
                            }
                        }

                    }
                }

                @Override
                public void onFailureCustom(Call<SuccessModel> call, Throwable t) {
                    // A failed or offline toggle only stops the refresh spinner; the adapter's
                    // favourite state is not touched.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });

        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Logs out of Facebook first, then starts a read-permission login and registers the callback;
     * calling onActivityResult is what delivers the result to that callback. On success a Graph
     * "me" request loads the profile, and its name and id are saved in SessionManager and sent on
     * to the server.
     */
    private void setUpFbLogin() {
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                if (loginResult != null) {
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            System.out.println("fbresponse>>" + new Gson().toJson(object));
                            try {
                                // getString throws JSONException when first_name, last_name or id
                                // is missing. The catch below then only prints it, so nothing is
                                // sent to the server.
                                name = object.getString("first_name") + " " + object.getString("last_name");
                                // optString returns an empty string when the user gave no email.
                                // The email is kept in the field but is not put into the server
                                // map.
                                email = object.optString("email");
                                fbToken = loginResult.getAccessToken().getToken();
                                id = object.getString("id");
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
                    // The Graph request returns only the fields named here.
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
     * Sends the Facebook name and id to the server's Fblogin module. A non-error reply with a
     * non-null accessToken stores that token, which is what sendFbtokenToServer checks before the
     * next favourite toggle.
     */
    private void sendFbDataToServer(HashMap<String, String> map) {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {
            System.out.println("fbmap>>" + new Gson().toJson(map));
            mApiInterface.sendFbdataToserver(map).enqueue(new RetroCustomCallback<Fbmodel>(mContext, true, mActivity) {
                @Override
                public void onResponseCustom(Call<Fbmodel> call, Response<Fbmodel> response) {

                    if (response.body() != null && !response.body().getError()) {
                        response.body().getData().getUser_id();
                        String accessToken = response.body().getData().getAccessToken();
                        if (accessToken != null) {
                            sessionManager.setAccessTOKEN(accessToken);
                        }

                    }
                }

                @Override
                public void onFailureCustom(Call<Fbmodel> call, Throwable t) {
                    Toast.makeText(mContext, "Error" + t.toString(), Toast.LENGTH_LONG).show();
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        } else {
            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_LONG).show();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Facebook login results reach the FacebookCallback only through this forwarding. Any
            // exception is printed and not passed on.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Result called fragment ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run again without an onStop in between. The check avoids registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means events posted while the fragment is stopped do not reach it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEvent(EventData eventData) {
        // A post-all event reloads the newest page the same way a swipe refresh does, including
        // clearing the pagination flag.
        if (eventData.isPostAll()) {
            isLessThan = false;
            getDataFromApi(true);
        }
    }
}

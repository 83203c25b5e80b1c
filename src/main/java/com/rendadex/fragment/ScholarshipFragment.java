/*
 * Shows a paged list of scholarship posts in a RecyclerView, fetched from the server with task
 * "getLatestNews" and copied into local storage through RendaDexApplication so the list can be
 * rebuilt when offline. A fetch starts when the view is created, on swipe-to-refresh, on an
 * EventBus event whose isPostAll is true, and when the scroll listener asks for more. The flags
 * isTop and isLessThan decide whether a response replaces the stored list or adds older posts to
 * it. Marking a favourite needs a server access token: without one the fragment runs Facebook
 * login, sends the profile to the server and stores the returned token. onActivityResult must
 * forward results to callbackManager for that login to finish.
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
import com.rendadex.adapter.PaginationScrollListener;
import com.rendadex.adapter.ScholarshipAdapter;
import com.rendadex.base.MasterFragment;
import com.rendadex.http.RetroCustomCallback;
import com.rendadex.http.model.LatestNewsModel;
import com.rendadex.http.model.SuccessModel;
import com.rendadex.model.EventData;
import com.rendadex.model.Fbmodel;
import com.rendadex.model.Schlorships;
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

public class ScholarshipFragment extends MasterFragment {

    Unbinder unbinder;

    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.nsv_news)
    NestedScrollView nsvNews;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * When true, the next fetch asks for posts older than the first stored id and keeps the stored
     * ones; when false, the fetch deletes stored scholarships before saving the new batch.
     */
    private boolean isLessThan = false;
    private boolean isMore = false;
    private boolean isProgressShown = false;
    private ScholarshipAdapter mAdapter;
    private boolean isApiCall = false;
    private SessionManager sessionManager;
    /**
     * Receives the Facebook login result that onActivityResult forwards; a new one is made each
     * time the view is created.
     */
    private CallbackManager callbackManager;

    private String fbToken;
    private String email;
    private String id;
    private String name;
    /**
     * Chooses between mAdapter.setData(list, true) for loads from the top and the one-argument
     * setData for pages requested by scrolling.
     */
    private boolean isTop = true;
    /**
     * Scratch buffer shared by every request path; it is cleared before each fill, so the adapter
     * only ever receives the latest batch.
     */
    private List<Schlorships> list = new ArrayList<>();

    /**
     * Gate for loadMoreItems so only one page request runs at a time; every outcome of
     * getDataFromApi (response, failure, offline) resets it.
     */
    private boolean isloading = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment, null, false);
        // Must run before any use of rvNews, llMore or refreshLayout below; the returned unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        callbackManager = CallbackManager.Factory.create();
        sessionManager = new SessionManager(getContext());
        this.isProgressShown = true;
        // With nested scrolling off, the list does not send nested scroll events to a scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(rvNews, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvNews.setLayoutManager(linearLayoutManager);
        rvNews.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ScholarshipAdapter(mContext, mActivity);
        rvNews.setAdapter(mAdapter);
        // First load: isTop is true and isLessThan false, so stored scholarships are replaced by
        // the server's newest posts.
        getDataFromApi();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull resets to a top load, so a refresh after paging replaces the list
                    // instead of adding to it.
                    isTop = true;
                    isLessThan = false;
                    getDataFromApi();

                }
            });
        }

        rvNews.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Scroll callbacks can arrive many times while a page is loading; the gate lets
                // only the first one start a request, and isTop false makes the result go to the
                // one-argument setData.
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
                // Pull-to-refresh is switched on and off by the scroll listener, so the swipe
                // gesture works only while these callbacks leave it enabled.
                refreshLayout.setEnabled(true);
            }

            @Override
            public void offrefresh() {
                refreshLayout.setEnabled(false);

            }
        });
        mAdapter.setListener(new ScholarshipAdapter.LoginFbinterface() {
            @Override
            public void login(int postId, String postType, int position) {

            }

            @Override
            public void sendFbtokenToServer(int postId, String posttype, int position, boolean isFav) {
                // With a stored access token the favourite change is sent at once; otherwise login
                // starts and the favourite request is not resent when login completes, so the user
                // taps again.
                if (sessionManager.getACCESS_TOKEN() != null) {
                    sendDataToServer(postId, isFav, position, posttype);
                } else
                    setUpFbLogin();

            }
        });
        return view;
    }

    /**
     * Builds the form map, adding id_less_than only for paging, then enqueues the call; without a
     * connection it shows the locally stored scholarships instead.
     */
    private void getDataFromApi() {
        if (Util.checkInternetConnection(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("task", "getLatestNews");
            map.put("module", "Scholarship");
            try {
                if (isLessThan) {
                    // Example: if getFirstId returns 120, the server is asked for posts with id
                    // below 120 and the "more" footer is shown; if getFirstId throws, the
                    // exception is printed and the request goes out without id_less_than and
                    // without the footer.
                    map.put("id_less_than", "" + RendaDexApplication.getFirstId("scholarship"));
                    llMore.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                System.out.println("Exception>>" + e.toString());
            }
            System.out.println("Enter less than");
            System.out.println("map>>" + new Gson().toJson(map));
            Call<LatestNewsModel> call = mApiInterface.getLatestNews(map);
            call.enqueue(new RetroCustomCallback<LatestNewsModel>(mContext, !isLessThan, mActivity) {
                @Override
                public void onResponseCustom(Call<LatestNewsModel> call, Response<LatestNewsModel> response) {
                    // Null checks are needed because the response can arrive after onDestroyView,
                    // when unbind has set the view fields to null.
                    if (llMore != null)
                        llMore.setVisibility(View.GONE);
                    isloading = false;
                    isApiCall = true;
                    list.clear();
                    if (response.body() != null) {
                        if (!response.body().getError()) {
                            // Only a load from the top deletes stored scholarships first; a paging
                            // response is added to them, so the store grows with each older page.
                            if (!isLessThan)
                                RendaDexApplication.deleteScholarship();
                            // Each item is copied into a Schlorships with mainModule fixed to
                            // "scholarship", added to the batch and saved to storage.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                int id = response.body().getData().get(i).getId();
                                String title = response.body().getData().get(i).getTitle();
                                String content = response.body().getData().get(i).getContent();
                                String excerpt = response.body().getData().get(i).getExcerpt();
                                String thumbnail = response.body().getData().get(i).getThumbnail();
                                String publishedDate = response.body().getData().get(i).getPublishedDate();
                                String mainModule = "scholarship";
                                String module = response.body().getData().get(i).getModule();
                                String link = response.body().getData().get(i).getLink();
                                int isFav = response.body().getData().get(i).getFav();
                                Schlorships schlorships = new Schlorships(id, title, content, excerpt, thumbnail, publishedDate, mainModule, module, link, isFav);
                                list.add(schlorships);
                                RendaDexApplication.storeScholarship(schlorships);
                            }
                            // An empty batch leaves the adapter's current items untouched.
                            if (list.size() > 0) {
                                if (isTop) {
                                    mAdapter.setData(list, isTop);
                                } else {
                                    mAdapter.setData(list);

                                }
                            }
                            if (refreshLayout != null)
                                refreshLayout.setRefreshing(false);
                        }
                        isProgressShown = false;
                    }
                }

                @Override
                public void onFailureCustom(Call<LatestNewsModel> call, Throwable t) {
                    // Resetting the gate lets the next scroll to the end retry the page after a
                    // failure.
                    isloading = false;
                    if (llMore != null)
                        llMore.setVisibility(View.GONE);
                    isApiCall = true;
                    Toast.makeText(mContext, "Error" + t.toString(), Toast.LENGTH_LONG).show();
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                }

            });
        } else {
            // Offline path clears the same state a response would, then falls back to stored data
            // so the screen is not left empty.
            isloading = false;
            isApiCall = true;
            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_LONG).show();
            if (refreshLayout != null)
                refreshLayout.setRefreshing(false);
            if (llMore != null)
                llMore.setVisibility(View.GONE);
            getDataFromDatabase();
        }
    }

    /**
     * Rebuilds the list from every stored scholarship and replaces the adapter contents (isTop
     * argument true); a null result leaves the adapter unchanged.
     */
    private void getDataFromDatabase() {
        RealmResults<Schlorships> scholarShips = RendaDexApplication.getScholarShips();
        list.clear();
        if (scholarShips != null) {
            for (int i = 0; i < scholarShips.size(); i++) {
                int id = scholarShips.get(i).getId();
                String title = scholarShips.get(i).getTitle();
                String content = scholarShips.get(i).getContent();
                String excerpt = scholarShips.get(i).getExcerpt();
                String thumbnail = scholarShips.get(i).getThumbnail();
                String module = scholarShips.get(i).getModule();
                String publisedate = scholarShips.get(i).getPublisedate();
                String mainmodule = scholarShips.get(i).getMainmodule();
                String link = scholarShips.get(i).getLink();
                int isFav = scholarShips.get(i).getFav();
                Schlorships schlorships = new Schlorships(id, title, content, excerpt, thumbnail, publisedate, module, mainmodule, link, isFav);
                list.add(schlorships);

            }
            mAdapter.setData(list, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why the request callbacks check
        // them for null.
        unbinder.unbind();
    }


    /**
     * Sends post_id, fav and post_type with the stored access token; on success the adapter item
     * at position takes the new favourite state, and a server message "Invalid Access Token" (any
     * letter case) starts login again.
     */
    private void sendDataToServer(int postId, boolean isFav, int position, String postType) {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("task", "addRemoveFavPost");
            map.put("module", "User");
            map.put("post_id", "" + postId);
            // String concatenation turns the boolean into "true" or "false".
            map.put("fav", "" + isFav);
            map.put("post_type", "" + postType);
            System.out.println("map>>" + new Gson().toJson(map));
            Call<SuccessModel> successModelCall = mApiInterface.setFavorite(sessionManager.getACCESS_TOKEN(), map);
            successModelCall.enqueue(new RetroCustomCallback<SuccessModel>(mContext, true, mActivity) {
                @Override
                public void onResponseCustom(Call<SuccessModel> call, Response<SuccessModel> response) {
                    isApiCall = false;
                    if (response.body() != null) {
                        if (!response.body().isError()) {
                            mAdapter.setFav(position, isFav);
                        } else {
                            if (response.body().getMessage().equalsIgnoreCase("Invalid Access Token"))
                                setUpFbLogin();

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


    /**
     * Starts login asking for public_profile and email, then registers the callback that handles
     * its result once onActivityResult forwards it. On success a Graph "me" request fetches the
     * profile; its fields are stored in the session and sent to the server.
     */
    private void setUpFbLogin() {
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loginResult != null) {
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            System.out.println("fbresponse>>" + new Gson().toJson(object));
                            try {
                                // The name is "first last"; getString throws JSONException when a
                                // field is absent, which is caught and stops before anything is
                                // stored or sent, while a missing email only gives an empty string
                                // from optString.
                                name = object.getString("first_name") + " " + object.getString("last_name");
                                email = object.optString("email");
                                fbToken = loginResult.getAccessToken().getToken();
                                id = object.getString("id");
                                sessionManager.setFbtoken(fbToken);
                                sessionManager.setFBID(id);
                                sessionManager.setNAME(name);


                                // Only name and fb_id are sent, with module "Fblogin" and task
                                // "login"; the Facebook token stays in the session.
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
                    Bundle bundle = new Bundle();
                    // Limits the Graph response to these fields.
                    bundle.putString("fields", "first_name, last_name, email, gender");
                    request.setParameters(bundle);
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
     * On a successful reply stores the server's access token, so the next favourite tap takes the
     * direct path in sendFbtokenToServer.
     */
    private void sendFbDataToServer(HashMap<String, String> map) {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {
            System.out.println("fbmap>>" + new Gson().toJson(map));
            Call<Fbmodel> call = mApiInterface.sendFbdataToserver(map);
            call.enqueue(new RetroCustomCallback<Fbmodel>(mContext, true, mActivity) {
                @Override
                public void onResponseCustom(Call<Fbmodel> call, Response<Fbmodel> response) {
                    isApiCall = false;
                    if (response.body() != null) {
                        if (!response.body().getError()) {
                            response.body().getData().getUser_id();
                            String accesstoken = response.body().getData().getAccessToken();
                            // A null token leaves the session unchanged, so the next favourite tap
                            // runs login again.
                            if (accesstoken != null)
                                sessionManager.setAccessTOKEN(accesstoken);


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
        // Without this forwarding the callback registered in setUpFbLogin never receives the login
        // result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result called fragment ");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice, which EventBus rejects with an exception when
        // onResume runs again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onResume; events posted while the fragment is stopped are
        // not delivered here.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void getEvent(EventData eventData) {
        if (eventData.isPostAll()) {
            isLessThan = false;
            isTop = true;
            getDataFromApi();

        }
    }

}

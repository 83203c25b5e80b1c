/*
 * Shows a list of results news items in a RecyclerView. Items come from the server in
 * getDataFromApi, and the fragment falls back to the local cache in getDataFromDatabase when there
 * is no connection or the request fails. Creating the view, a pull-to-refresh or an EventData with
 * isPostAll loads from the first page. Scrolling toward the end asks for older items by sending
 * id_less_than. The flags isLessThan and isTop are set before each getDataFromApi call and decide
 * both the request and how the adapter gets the rows. A favourite tap goes to sendDataToServer
 * when the session holds an access token; otherwise it starts the Facebook login in setUpFbLogin,
 * which ends with sendFbDataToServer saving the server's access token.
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
import com.rendadex.adapter.ResultNewsAdapter;
import com.rendadex.base.MasterFragment;
import com.rendadex.http.RetroCustomCallback;
import com.rendadex.http.model.LatestNewsModel;
import com.rendadex.http.model.SuccessModel;
import com.rendadex.model.EventData;
import com.rendadex.model.Fbmodel;
import com.rendadex.model.Results;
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

/**
 * mContext, mActivity and mApiInterface are not declared here; they come from MasterFragment.
 */
public class ResultsNewsFragment extends MasterFragment {
    /**
     * Rows parsed from the latest server response. It is cleared at the start of each fetch and by
     * the favourite and login calls, then handed to the adapter.
     */
    private List<Results> list = new ArrayList<>();
    /**
     * A copy of every cached row, rebuilt by getDataFromDatabase. When more than 30 are shown from
     * a larger cache, those 30 are removed so only the rest stays here.
     */
    private List<Results> databaseList = new ArrayList<>();
    /**
     * Holds the first 30 cached rows, used only when the cache has more than 30.
     */
    private List<Results> sortedList = new ArrayList<>();

    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.nsv_news)
    NestedScrollView nsvNews;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private ResultNewsAdapter mAdapter;

    Unbinder unbinder;
    /**
     * True for a load-more request. It makes getDataFromApi send id_less_than and skip
     * deleteResultNews.
     */
    private boolean isLessThan = false;
    private boolean isMore = false;
    private boolean isProgressShown = false;
    private CallbackManager callbackManager;
    private SessionManager sessionManager;
    private String fbToken;
    private String email;
    private String name;
    private String id;
    private boolean isApiCall = false;
    /**
     * Chooses setData(list, isTop) for a first-page load or setData(list) for an appended page. It
     * starts true, so the first fetch takes the first branch.
     */
    private boolean isTop = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment, null, false);
        // Binding has to come before anything below touches rvNews or refreshLayout; the Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // onActivityResult feeds this manager, and that is the only way the login result reaches
        // the callback registered in setUpFbLogin.
        callbackManager = CallbackManager.Factory.create();
        sessionManager=new SessionManager(getContext());
        isProgressShown = true;
        // Nested scrolling is off for the RecyclerView, so it does not send nested scroll events
        // to its parent.
        ViewCompat.setNestedScrollingEnabled(rvNews, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvNews.setLayoutManager(linearLayoutManager);
        rvNews.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ResultNewsAdapter(mContext, mActivity);
        rvNews.setAdapter(mAdapter);
        // The first load uses the field defaults isLessThan false and isTop true, which makes it a
        // first-page request.
        getDataFromApi();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh resets to the first page, the same as the initial load.
                    isLessThan = false;
                    isTop=true;
                    getDataFromApi();
                }
            });
        }
        rvNews.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isloading stops a second page request while one is still pending. Every outcome
                // of getDataFromApi clears it, including the offline branch.
                if (!isloading) {
                    isLessThan = true;
                    isloading=true;
                    // With isTop false the response goes to setData(list), the form used for
                    // appended rows.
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
                // Called by PaginationScrollListener through isfirstview; it turns pull-to-refresh
                // back on.
                refreshLayout.setEnabled(true);
            }

            @Override
            public void offrefresh() {
                // Called through offrefresh; it turns pull-to-refresh off.
                refreshLayout.setEnabled(false);
            }
        });

        mAdapter.setListener(new ResultNewsAdapter.LoginFbinterface() {
            @Override
            public void sendFbtokenToServer(int id, String type,int position, boolean isCheck) {
                // A non-null access token in SessionManager counts as a logged-in session. Without
                // one, login starts and the tap itself is not sent afterwards.
                if(sessionManager.getACCESS_TOKEN()!=null){
                    sendDataToServer(id, isCheck,position,type);

                }else{
                    setUpFbLogin();
                }
            }

            @Override
            public void login(int position, String slug, int check) {

            }
        });

        return view;
    }


    /**
     * On success it rebuilds list from the response, saves each row with storeResults, and passes
     * list to the adapter only if it has rows. On failure or with no connection it shows a toast,
     * stops the refresh indicator, hides llMore and shows cached rows.
     */
    private void getDataFromApi() {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("task", "getLatestNews");
            map.put("module", "Results");

            try {
                if (isLessThan) {
                    // If getFirstId throws, the exception is printed and the request goes out
                    // without id_less_than, while isLessThan stays true.
                    map.put("id_less_than", "" + RendaDexApplication.getFirstId("results"));
                }
            }catch (Exception e){
                System.out.println("Exception>>"+e.toString());
            }

            list.clear();
            System.out.println("Enter less than");
            System.out.println("map>>" + new Gson().toJson(map));
            mApiInterface.getLatestNews
                    (map)
                    .enqueue(new RetroCustomCallback<LatestNewsModel>(mContext, true, mActivity) {
                        @Override
                        public void onResponseCustom(Call<LatestNewsModel> call, Response<LatestNewsModel> response) {
                            // The flags are cleared first, so a later scroll can request again
                            // even when the body is null or reports an error.
                            isApiCall = false;
                            isloading=false;
                            if (response.body() != null) {
                                if (!response.body().getError()) {
                                    // Only a first-page load calls deleteResultNews before
                                    // storing; a load-more only adds rows through storeResults.
                                    if(!isLessThan){
                                        RendaDexApplication.deleteResultNews();
                                    }  for (int i = 0; i < response.body().getData().size(); i++) {
                                        int id = response.body().getData().get(i).getId();
                                        String title = response.body().getData().get(i).getTitle();
                                        String content = response.body().getData().get(i).getContent();
                                        String excerpt = response.body().getData().get(i).getExcerpt();
                                        String thumbnail = response.body().getData().get(i).getThumbnail();
                                        String publisedate = response.body().getData().get(i).getPublishedDate();
                                        String module = response.body().getData().get(i).getModule();
                                        String link = response.body().getData().get(i).getLink();
                                        int fav = response.body().getData().get(i).getFav();
                                        // Fields from the response are stored with the module
                                        // "results" in the seventh position, and the post's own
                                        // module in the main-module field.
                                        Results results=new Results(id, title, content, excerpt, thumbnail, publisedate,"results",module, link,fav);
                                        list.add(results);

                                            RendaDexApplication.storeResults(results);

                                    }

                                    // Two or more rows set isMore true; one row or none set it
                                    // false.
                                    if (list.size() > 1) {
                                        isMore = true;
                                    } else {
                                        isMore = false;
                                    }

                                    // An empty page leaves the adapter as it was, so a load-more
                                    // past the oldest item adds nothing.
                                    if(list.size()>0){
                                        if(isTop){
                                            mAdapter.setData(list,isTop);
                                        }else {
                                            mAdapter.setData(list);
                                        }

                                    }


                                    if (refreshLayout != null) {
                                        refreshLayout.setRefreshing(false);
                                    }

                                    if (refreshLayout != null) {
                                        refreshLayout.setRefreshing(false);
                                    }
                                }
                                // This runs whenever a body arrives, even one that reports an
                                // error.
                                isProgressShown = false;

                            }
                        }

                        @Override
                        public void onFailureCustom(Call<LatestNewsModel> call, Throwable t) {
                            isApiCall = false;
                            isloading=false;
                            // The toast text includes the throwable's toString.
                            Toast.makeText(mContext, "Error" + t.toString(), Toast.LENGTH_LONG).show();
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                            if (llMore != null) {
                                llMore.setVisibility(View.GONE);
                            }
                            // The cache is shown so the screen is not left empty after a failed
                            // request.
                            getDataFromDatabase();
                        }
                    });
        } else {
            isApiCall = false;
            isloading=false;
            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_LONG).show();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (llMore != null) {
                llMore.setVisibility(View.GONE);
            }
            getDataFromDatabase();
        }
    }

    // Shows cached results, at most 30 per call
    private void getDataFromDatabase() {
        // databaseList is filled with the whole cache again on each call, and the list shown is
        // replaced with it.
        RealmResults<Results> nationalNewsRealmResults = RendaDexApplication.getResultNews();
        // When the cache returns null, databaseList keeps its old contents and is still shown
        // below.
        if (nationalNewsRealmResults != null) {
            databaseList.clear();

            for (int i = 0; i < nationalNewsRealmResults.size(); i++) {
                int id = nationalNewsRealmResults.get(i).getId();
                String title = nationalNewsRealmResults.get(i).getTitle();
                String content = nationalNewsRealmResults.get(i).getContent();
                String excerpt = nationalNewsRealmResults.get(i).getExcerpt();
                String thumbnail = nationalNewsRealmResults.get(i).getThumbnail();
                String module = nationalNewsRealmResults.get(i).getModule();
                String publishedDate = nationalNewsRealmResults.get(i).getPublisedate();
                String mainModule = nationalNewsRealmResults.get(i).getMainmodule();
                String link = nationalNewsRealmResults.get(i).getLink();
                int fav = nationalNewsRealmResults.get(i).getFav();
                // module and mainModule are read back into the same constructor positions that
                // getDataFromApi used to store them.
                Results results = new Results(id, title, content, excerpt, thumbnail, publishedDate,module,mainModule, link, fav);
                databaseList.add(results);
            }
            int size = databaseList.size();

        }
        sortedList.clear();
        // Example: with 45 entries, entries 0–29 are shown and then removed from databaseList.
        // With 30 or fewer, all are shown and none are removed.
        if (databaseList.size() > 30) {
             for (int k = 0; k < 30; k++) {
                 sortedList.add(databaseList.get(k));
             }
            // Passes true, the same flag a first-page load uses.
            mAdapter.setData(sortedList, true);
            // Removal runs from index 29 down to 0 so the lower indices still point at the right
            // rows; removing upward would shift items and skip every other one.
            for(int i=29;i>=0;i--){
                databaseList.remove(i);
            }
        } else {
            System.out.println("else called");
            mAdapter.setData(databaseList, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null. That is why the async callbacks check
        // refreshLayout and llMore for null before using them.
        unbinder.unbind();
    }


    /**
     * Adds or removes a favourite with the session access token. On success the row at position is
     * updated through setFav. If the error message equals "Invalid Access Token", ignoring case,
     * login starts again.
     */
    private void sendDataToServer(int id,boolean favStatus,int position,String postType) {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("task", "addRemoveFavPost");
            map.put("module", "User");
            map.put("post_id", "" + id);
            // Joining the boolean to a string gives "true" or "false", so fav is sent as text.
            map.put("fav",""+favStatus);
            map.put("post_type",""+postType);

            System.out.println("map>>" + new Gson().toJson(map));
            mApiInterface.setFavorite
                    (sessionManager.getACCESS_TOKEN(), map)
                    .enqueue(new RetroCustomCallback<SuccessModel>(mContext, true, mActivity) {
                        @Override
                        public void onResponseCustom(Call<SuccessModel> call, Response<SuccessModel> response) {
                            isApiCall = false;
                            if (response.body() != null) {
                                if (!response.body().isError()) {

                                    mAdapter.setFav(position,favStatus);

                                } else {
                                    if(response.body().getMessage().equalsIgnoreCase("Invalid Access Token")) {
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
     * Starts the login with the public_profile and email read permissions, then registers a
     * callback on callbackManager. The result arrives through onActivityResult, and each call
     * registers a new callback on the same manager.
     */
    private void setUpFbLogin() {

        LoginManager.getInstance().logInWithReadPermissions
                (mActivity, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback
                (callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (loginResult != null) {
                            // Asks for the current user's profile with the granted token;
                            // onCompleted runs when the request returns with the fields set below.
                            GraphRequest request = GraphRequest.newMeRequest
                                    (loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject object, GraphResponse response) {

                                            System.out.println("fbresponse>>" + new Gson().toJson(object));

                                            try {
                                                // getString throws if a name or the id is absent, and
                                                // the JSONException then skips saving and the server
                                                // login. The email is optional, as it may not be granted.
                                                name = object.getString("first_name") + " " + object.getString("last_name");
                                                email = object.optString("email");
                                                fbToken = loginResult.getAccessToken().getToken();
                                                id = object.getString("id");
                                                // These values are saved before the server call, so
                                                // they stay in SessionManager even if
                                                // sendFbDataToServer fails.
                                                sessionManager.setFbtoken(fbToken);
                                                sessionManager.setFBID(id);
                                                sessionManager.setNAME(name);

                                                // Only the name and the profile id go to the server
                                                // here; the email and the Facebook token are kept
                                                // but not sent.
                                                HashMap<String, String> map = new HashMap<>();
                                                map.put("name", name);
                                                map.put("fb_id", id);
                                                map.put("module", "Fblogin");
                                                map.put("task","login");
                                                sendFbDataToServer(map);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                            Bundle parameters = new Bundle();
                            // The fields parameter limits the profile request to these fields.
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
                    public void onError(FacebookException error) {
                        error.printStackTrace();

                    }
                });

    }


    /**
     * Sends the profile to the server's login. When the response carries a non-null accessToken it
     * is saved, and sendFbtokenToServer then treats the session as logged in.
     */
    private void sendFbDataToServer(HashMap<String, String> map) {
        list.clear();
        if (Util.checkInternetConnection(mContext)) {

            System.out.println("fbmap>>" + new Gson().toJson(map));
            mApiInterface.sendFbdataToserver
                    (map)
                    .enqueue(new RetroCustomCallback<Fbmodel>(mContext, true, mActivity) {
                        @Override
                        public void onResponseCustom(Call<Fbmodel> call, Response<Fbmodel> response) {
                            isApiCall = false;

                            if (response.body() != null) {
                                if (!response.body().getError()) {

                                    String userId = response.body().getData().getUser_id();
                                    String accessToken = response.body().getData().getAccessToken();

                                    if (accessToken != null) {
                                        sessionManager.setAccessTOKEN(accessToken);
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
        // Without this forwarding, the login result would never reach the FacebookCallback
        // registered in setUpFbLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result called fragment ");

    }


    /**
     * Pagination guard. loadMoreItems sets it, and each outcome of getDataFromApi clears it.
     */
    private boolean isloading = false;

    @Override
    public void onResume() {
        super.onResume();

        // onResume can run again without onStop in between, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Together with onResume, this means events are received only between onResume and onStop.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode the event is delivered on the thread that posted it.
     */
    @Subscribe
    public void getEvent(EventData eventData) {
        // Only a "post all" event triggers a reload, from the first page as a refresh does.
        if (eventData.isPostAll()) {
            isLessThan = false;
            isTop = true;
            getDataFromApi();
        }
    }


}

/*
 * Shows one news item passed in through Intent extras: its HTML content (or its link when there is
 * none) in a WebView, its comments, two ad banners and a favourite star. onCreate reads the
 * extras, starts the comment fetch, rescales width attributes in the HTML to the screen and loads
 * the page. Starring needs a server access token in SessionManager; without one a Facebook login
 * starts, its Graph profile is sent to the server to obtain that token, and onActivityResult must
 * forward results to the CallbackManager for that login to complete. A toggle the server accepts
 * flips fav and stores or deletes the item through RendaDexApplication.
 */
package com.rendadex.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.rendadex.RendaDexApplication;
import com.rendadex.R;
import com.rendadex.adapter.CommentsAdapter;
import com.rendadex.http.RendaDexApiInterface;
import com.rendadex.http.RetroCustomCallback;
import com.rendadex.http.ServiceGenerator;
import com.rendadex.http.model.CommentsResponse;
import com.rendadex.http.model.SuccessModel;
import com.rendadex.model.FavModel;
import com.rendadex.model.Fbmodel;
import com.rendadex.util.Constants;
import com.rendadex.util.SessionManager;
import com.rendadex.util.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class NewsDetailsWebActivity extends AppCompatActivity {

    /**
     * Filled from the launching Intent's extras in onCreate; desc is rewritten in place by the
     * width loop before loading, and these values are later copied into the FavModel.
     */
    String title, image, time, desc, link, excerpt, from, publish_date, comments;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_banner)
    ImageView imgBanner;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_calender)
    ImageView imgCalender;
    @BindView(R.id.img_rate)
    ImageView imgRate;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.small_adview)
    LinearLayout smallAdview;
    @BindView(R.id.big_adview)
    LinearLayout bigAdview;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_comment)
    EditText edtComment;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    private SessionManager sessionManager;
    private String fbToken;
    /**
     * nid is the post id from the "id" extra; it keys the comment requests and the favourite call
     * and must parse as an int when a FavModel is built. module is sent as post_type.
     */
    private String name, email, id, nid, module;
    /**
     * 0 means not a favourite, anything else means favourite; it starts from the "fav" extra,
     * picks the star icon, and changes only after the server accepts a toggle.
     */
    private int fav = 0;
    private CallbackManager callbackManager;
    @BindView(R.id.webview)
    WebView webview;
    private boolean isApiCall = false;
    private CommentsAdapter commentsAdapter;
    /**
     * Comments on screen; each server reply replaces this list wholesale rather than appending to
     * it.
     */
    private List<CommentsResponse.Comment> list = new ArrayList<>();
    /**
     * Set in onCreate; getComments and postComment pass them to RetroCustomCallback, and
     * getApiInterfaceInstance passes them to ServiceGenerator.
     */
    private static Context mContext;
    private static Activity mActivity;
    /**
     * Shared by all instances: built by getApiInterfaceInstance when the class is initialised and
     * used for every request made here.
     */
    protected static RendaDexApiInterface mApiInterface = getApiInterfaceInstance();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_layout);
        mContext=getBaseContext();
        mActivity=this;
        // Must run before any @BindView field is used; every view touched below comes from this
        // binding.
        ButterKnife.bind(this);
        // Created before any login so setUpFbLogin and onActivityResult work with this one
        // CallbackManager.
        callbackManager = CallbackManager.Factory.create();
        sessionManager = new SessionManager(getBaseContext());
        nid = getIntent().getStringExtra("id");
        desc = getIntent().getStringExtra("desc");
        title = getIntent().getStringExtra("title");
        image = getIntent().getStringExtra("image");
        link = getIntent().getStringExtra("link");
        time = getIntent().getStringExtra("time");
        excerpt = getIntent().getStringExtra("excerpt");
        from = getIntent().getStringExtra("from");
        fav = getIntent().getIntExtra("fav", 0);
        module = getIntent().getStringExtra("module");
        publish_date = getIntent().getStringExtra("date");
        comments = getIntent().getStringExtra("comments");

        // The request is asynchronous, so its reply arrives after the lines below have set up the
        // RecyclerView.
        getComments();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvComments.setLayoutManager(linearLayoutManager);
        rvComments.setItemAnimator(new DefaultItemAnimator());
        setSupportActionBar(toolbar);

        System.out.println("Desc Content>>" + desc);
        tvTime.setText(time);
        tvTitle.setText(title);
        // The width search below works on these sentence-sized pieces, while the replacements are
        // made on the whole desc string.
        Pattern pattern = Pattern.compile("\\.\\s+");

        // Chooses the initial star from the extra: 0 gives the outline icon, any other value the
        // filled one.
        if (fav == 0) {
            imgRate.setImageDrawable(getResources().getDrawable(R.drawable.ic_star));
        } else {
            imgRate.setImageDrawable(getResources().getDrawable(R.drawable.star_filled));
        }

        getResources().getDimensionPixelSize(R.dimen._116sdp);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        Log.d("Size>>", "original: " + screenWidth);

        // Screen width in dp, truncated to an int; convertPixelsToDp holds the formula.
        int dp = (int) convertPixelsToDp(screenWidth, getApplicationContext());
        Log.d("Size>>", "DP: " + dp);
        // Rewrite every width attribute in the content to fit the screen width; the lists send
        // no content, only the link
        for (String line : desc == null ? new String[0] : pattern.split(desc)) {
            // This test ignores case, but the token test below does not, so only lowercase
            // "width=" tokens are replaced.
            if (line.toLowerCase().contains("width")) {
                String[] words = line.split("\\s+");
                for (int k = 0; k < words.length; k++) {
                    if (words[k].contains("width=")) {
                        // Replaces every occurrence of the whole token in desc, not just this one.
                        // Example: 1080 px at 480 dpi gives dp 360, so a token width="600" becomes
                        // width="350".
                        desc = desc.replace(words[k], "width=\"" + (dp - 10) + "\"");
                        System.out.println("Find word " + words[k]);
                        System.out.println("Replaced desc= " + desc);
                    }
                }
            }
        }

        if (desc != null && desc.contains("width=")) {
            System.out.println("matched...");
        }


        // The banner is skipped when the image extra is absent or the text "false".
        if (image != null && !image.equalsIgnoreCase("false"))
            Picasso.with(this).load(image).into(imgBanner);
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().getUseWideViewPort();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets loaded pages fetch http resources as well as https ones; the setting only
            // exists from Lollipop, hence the version check.
            webview.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_ALWAYS_ALLOW );
        }
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // Setting a plain WebViewClient makes link navigation load inside this WebView instead of
        // being handed to a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setDisplayZoomControls(true);
        // Both banners use the same placement id; only this small one gets a listener, which logs
        // load errors, while the other loads without one.
        AdView adView = new AdView(this, Constants.ADVIEWID, AdSize.BANNER_HEIGHT_50);
        smallAdview.addView(adView);

        AdView adView1 = new AdView(this, Constants.ADVIEWID, AdSize.BANNER_HEIGHT_50);
        // Clears the container so the new banner is its only child.
        bigAdview.removeAllViews();
        bigAdview.addView(adView1);
        adView1.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("Adview ad error>>" + adError.toString());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        adView.loadAd();
        // Inline HTML wins when present; only an item without desc falls back to loading its link.
        if (desc != null) webview.loadData(desc, "text/html; charset=utf-8", "UTF-8");
        else webview.loadUrl(link);
    }

    /**
     * When online, requests this post's comments and, on a successful reply with no error flag,
     * shows them through a fresh CommentsAdapter; offline it only shows a toast.
     */
    private void getComments() {
        if(Util.checkInternetConnection(mContext)) {
            HashMap<String, String> params= new HashMap<>();
            params.put("task", "listComments");
            params.put("module", "Comments");
            params.put("comment_post_ID", nid);
            list.clear();
            mApiInterface.getComments(params).enqueue(new RetroCustomCallback<CommentsResponse>(mContext, true, mActivity) {
                @Override
                public void onResponseCustom(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                    if(response.isSuccessful()){
                        if(!response.body().getError()){
                            list=response.body().getComments();
                            // A new adapter each time keeps the list field and the shown adapter
                            // pointing at the same reply.
                            commentsAdapter= new CommentsAdapter(mContext, list);
                            rvComments.setAdapter(commentsAdapter);
                        }
                    }
                }

                @Override
                public void onFailureCustom(Call<CommentsResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }else{
            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates the service through ServiceGenerator only while the static field is null and
     * otherwise returns the cached one, so all instances share one API interface.
     */
    private static RendaDexApiInterface getApiInterfaceInstance(){
        if(mApiInterface==null){
            mApiInterface= ServiceGenerator.createService(RendaDexApiInterface.class, mContext, mActivity);
            return mApiInterface;
        }else
            return mApiInterface;
    }

    /**
     * Adds nothing over WebChromeClient: progress is only passed on to the superclass.
     */
    private class MyWebChromeClient extends WebChromeClient {


        public MyWebChromeClient() {
            super();
        }

        @Override
        public void onProgressChanged(WebView view,
                                      final int progress) {
            super.onProgressChanged(view, progress);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each item opens another screen or hands off to another app; the method returns false for
        // every item.
        if (id == R.id.fav) {
            startActivity(new Intent(this, FavoriteActivity.class));
        } else if (id == R.id.rate) {
            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            try {
                // Tries the store app's market: scheme first; ActivityNotFoundException means
                // nothing handles it, so the same page opens as a web URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (id == R.id.share) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "Share mero study with all" + "\n" + Constants.PACKAGE_NAME);
            startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"));
        }

        return false;
    }

    /**
     * Divides pixels by the density scale densityDpi / 160. Example: 1080 px at 420 dpi gives 1080
     * / 2.625, about 411.4 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    @OnClick({R.id.img_back, R.id.img_share, R.id.img_menu, R.id.img_rate, R.id.btn_post})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_share:
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                final String appPackageName = getPackageName();
                // The shared text holds the title, excerpt, link and a store link for this
                // package, each on its own line.
                String shareBody = title +"\n"+ excerpt + "\n" +
                        link +" \n Playstore"+ "https://play.google.com/store/apps/details?id=" + appPackageName;
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"));
                break;

            case R.id.img_back:
                // Routed through onBackPressed so the notification case there also applies to the
                // back icon.
                onBackPressed();
                break;
            case R.id.img_rate:
                // A stored access token means the server login is done; fav 0 asks to add, any
                // other value to remove. Without a token only the Facebook login starts, and the
                // star must be tapped again once the token is stored.
                if (sessionManager.getACCESS_TOKEN() != null) {
                    boolean isChecked = fav == 0;
                    sendDataToServer(nid, isChecked, module);
                } else {
                    setUpFbLogin();
                }
                break;
            case R.id.btn_post:
                // Both fields must be non-blank after trimming; otherwise each blank field gets
                // its own error, so both can show at once.
                if(!edtComment.getText().toString().trim().isEmpty()&&!edtName.getText().toString().trim().isEmpty()){
                    postComment();
                }else {
                    if(edtComment.getText().toString().trim().isEmpty())
                        edtComment.setError("Comment text required!");
                    if(edtName.getText().toString().trim().isEmpty())
                        edtName.setError("Name fiels required!");
                }
                break;
        }
    }

    /**
     * Posts the trimmed name and comment for this post. A reply without error shows the success
     * toast, and when it also carries comments the inputs are cleared and the list is replaced
     * with the returned comments.
     */
    private void postComment() {
        HashMap<String,String> params= new HashMap<>();
        params.put("task", "addComment");
        params.put("module", "Comments");
        params.put("comment_post_ID", nid);
        params.put("comment_author", edtName.getText().toString().trim());
        params.put("comment_content", edtComment.getText().toString().trim());

        mApiInterface.addComment(params).enqueue(new RetroCustomCallback<CommentsResponse>(mContext, true, mActivity) {
            @Override
            public void onResponseCustom(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                if(response.body()!=null&&!response.body().getError()){
                    if(response.isSuccessful()&&response.body().getComments()!=null){
                        list.clear();
                        if(!response.body().getError()){
                            edtComment.setText("");
                            edtName.setText("");
                            list=response.body().getComments();
                            commentsAdapter= new CommentsAdapter(mContext, list);
                            rvComments.setAdapter(commentsAdapter);
                        }
                    }
                    Toast.makeText(mContext, "Comment posted..", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(mContext, "Sorry! Comment failed!", Toast.LENGTH_LONG).show();
                }
            }

            // A transport failure gets no toast from this method.
            @Override
            public void onFailureCustom(Call<CommentsResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {

        // When opened from a push notification (from is "fcm"), back starts MainActivity with
        // CLEAR_TOP and finishes this screen instead of only closing it.
        if (from != null && from.equalsIgnoreCase("fcm")) {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else
            super.onBackPressed();
    }

    /**
     * Asks the server to add (b true) or remove the post as a favourite using the stored access
     * token. Example: fav 0 sends fav "true"; on success fav becomes 1, the star fills and the
     * item is stored. An "Invalid Access Token" error restarts the Facebook login.
     */
    private void sendDataToServer(final String nid, final boolean b, final String module) {
        final boolean isChecked = b;
        if (Util.checkInternetConnection(getApplicationContext())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("task", "addRemoveFavPost");
            map.put("module", "User");
            map.put("post_id", "" + nid);//pass id here
            // Sent as the text "true" or "false".
            map.put("fav", "" + isChecked);
            map.put("post_type", "" + module);

            System.out.println("map>>" + new Gson().toJson(map));
            mApiInterface.setFavorite(sessionManager.getACCESS_TOKEN(), map).enqueue(new RetroCustomCallback<SuccessModel>(getBaseContext(), true, this) {
                @Override
                public void onResponseCustom(Call<SuccessModel> call, Response<SuccessModel> response) {
                    isApiCall = false;
                    if (response.body() != null) {
                        if (!response.body().isError()) {
                            // Flipped only after the server accepts, so a failed request leaves
                            // both fav and the star unchanged.
                            if (fav == 0)
                                fav = 1;
                            else
                                fav = 0;
                            // nid must be numeric here or parseInt throws; module is passed for
                            // two of the constructor arguments.
                            FavModel favModel = new FavModel(Integer.parseInt(nid), title, desc, excerpt, image, publish_date, module, module, link, fav);
                            // Because fav was just flipped from the value that set isChecked,
                            // isChecked true always pairs with fav 1 here.
                            if (isChecked) {
                                favModel.setFav(1);
                                imgRate.setImageDrawable(getResources().getDrawable(R.drawable.star_filled));
                                RendaDexApplication.storeFav(favModel);
                            } else {
                                favModel.setFav(0);
                                imgRate.setImageDrawable(getResources().getDrawable(R.drawable.ic_star));
                                RendaDexApplication.deleteFav(favModel);
                            }
                        } else {
                            // The server's message is compared ignoring case; any other error
                            // message is shown as it is.
                            if (response.body().getMessage().equalsIgnoreCase("Invalid Access Token")) {
                                setUpFbLogin();
                                Toast.makeText(getBaseContext(), "Re-Login with facebook.", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getBaseContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }


                }

                @Override
                public void onFailureCustom(Call<SuccessModel> call, Throwable t) {
                    isApiCall = false;
                    Toast.makeText(getBaseContext(), "Error" + t.toString(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            isApiCall = false;
            Toast.makeText(getBaseContext(), "No internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts a Facebook login for public_profile and email and registers its callback on the
     * shared CallbackManager. On success a Graph me request reads the profile and passes name and
     * id to sendFbDataToServer; cancel and error only log.
     */
    private void setUpFbLogin() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult result) {
                final GraphRequest request;

                if (result != null) {
                    request = GraphRequest.newMeRequest(
                            result.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(
                                        JSONObject object,
                                        GraphResponse response) {
                                    System.out.println("fbresponse>>" + new Gson().toJson(object));
                                    try {
                                        // getString throws JSONException when first_name,
                                        // last_name or id is missing, which skips the server call;
                                        // email uses optString and may come back empty.
                                        name = object.getString("first_name") + " " + object.getString("last_name");
                                        email = object.optString("email");
                                        fbToken = result.getAccessToken().getToken();
                                        id = object.getString("id").toString();

                                        // Token, Facebook id and name are saved before the server
                                        // call, so they stay saved even if that call fails.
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
                    // Graph fields to fetch; the callback above reads only the names, email and
                    // id.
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
     * Trades the Facebook identity for the app's own access token; storing that token is what lets
     * the next star tap reach sendDataToServer.
     */
    private void sendFbDataToServer(HashMap<String, String> map) {
        if (Util.checkInternetConnection(this)) {
            System.out.println("fbmap>>" + new Gson().toJson(map));
            mApiInterface.sendFbdataToserver(map).enqueue(new RetroCustomCallback<Fbmodel>(getBaseContext(), true, this) {

                @Override
                public void onResponseCustom(Call<Fbmodel> call, Response<Fbmodel> response) {
                    isApiCall = false;
                    if (response.body() != null) {
                        if (!response.body().getError()) {
                            String id = response.body().getData().getUser_id();
                            String access_token = response.body().getData().getAccessToken();
                            // A null token leaves SessionManager untouched.
                            if (access_token != null)
                                sessionManager.setAccessTOKEN(access_token);

                        }


                    }
                }

                @Override
                public void onFailureCustom(Call<Fbmodel> call, Throwable t) {
                    isApiCall = false;
                    Toast.makeText(getBaseContext(), "Error" + t.toString(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            isApiCall = false;
            Toast.makeText(getBaseContext(), "No internet connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login callback registered in setUpFbLogin fires only through this call.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result called fragment ");
    }
}

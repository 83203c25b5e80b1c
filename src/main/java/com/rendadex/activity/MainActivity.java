/*
 * Runs the app's main screen: ButterKnife binds the views, a navigation drawer list and eight
 * tabbed pages are built, and the toolbar icons and options menu open other screens. On creation
 * it also tries to cache a Firebase messaging token in SessionManager. A SendFcmToServer
 * background task then posts that token to the server through Retrofit, and the session flags
 * record when this succeeds. The tab adapter built in setupViewPager is kept so that
 * onActivityResult can forward results to the visible fragment. A connectivity receiver is
 * registered in onCreate and released in onDestroy.
 */
package com.rendadex.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.rendadex.R;
import com.rendadex.adapter.NavMenuAdapter;
import com.rendadex.adapter.ViewPagerAdapter;
import com.rendadex.fragment.AdmissionFragment;
import com.rendadex.fragment.EventsFragment;
import com.rendadex.fragment.LoksewaFragment;
import com.rendadex.fragment.ResultSeeFragment;
import com.rendadex.fragment.RoutinesFragment;
import com.rendadex.fragment.ScholarshipFragment;
import com.rendadex.fragment.TopNewsFragment;
import com.rendadex.fragment.VacancyFragment;
import com.rendadex.http.RendaDexApiInterface;
import com.rendadex.http.RetroCustomCallback;
import com.rendadex.http.ServiceGenerator;
import com.rendadex.http.model.SuccessModel;
import com.rendadex.model.EventData;
import com.rendadex.model.NavMenuModel;
import com.rendadex.util.Constants;
import com.rendadex.util.DeleteOlderData;
import com.rendadex.util.NetworkChangeReceiver;
import com.rendadex.util.SessionManager;
import com.rendadex.util.TimeUtils;
import com.rendadex.util.Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The annotated view fields are filled by MainActivity_ViewBinding when ButterKnife.bind runs in
 * onCreate. They stay null until that call.
 */
public class MainActivity extends AppCompatActivity {


    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.img_notification)
    ImageView imgNotification;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.img_sideMenu)
    ImageView imgSideMenu;
    @BindView(R.id.maintoolbar)
    Toolbar maintoolbar;
    @BindView(R.id.drawer)
    DrawerLayout drawerLayout;
    @BindView(R.id.rv_rightMenu)
    RecyclerView rvRightMenu;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp_news)
    ViewPager vpNews;
    @BindView(R.id.rl_mainprogress)
    RelativeLayout rlMainprogress;

    /**
     * Filled once by setUpMenuBar and handed to navMenuAdapter as its item list, so list positions
     * are drawer positions.
     */
    private List<NavMenuModel> menulist = new ArrayList<>();
    private SessionManager sessionManager;
    private Activity mActivity;
    /**
     * Set to the application context in onCreate. Because it is static, it holds the value from
     * the latest onCreate across activity instances.
     */
    private static Context mcontext;
    private Context mContext;
    protected RendaDexApiInterface mApiInterface;
    private BroadcastReceiver mNetworkReceiver;
    private NavMenuAdapter navMenuAdapter;
    /**
     * The "from" extra of the launching intent, or null when the intent carries none.
     */
    private String from;
    /**
     * Built in setupViewPager. onActivityResult reads pages from it by pager position, so it must
     * be set before any result arrives.
     */
    ViewPagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the bound views exist before setSupportActionBar and the
        // setup below use them.
        ButterKnife.bind(this);
        mcontext = getApplicationContext();
        from = getIntent().getStringExtra("from");
        mContext = getApplicationContext();
        mActivity = this;
        setSupportActionBar(maintoolbar);
        sessionManager = new SessionManager(mContext);
        rlMainprogress.setVisibility(View.GONE);

        //initializing retrofit api call
        this.mApiInterface = ServiceGenerator.createService(RendaDexApiInterface.class,
                mContext, mActivity);
        // A token is requested when none is cached or the resend flag is false. The success
        // listener runs later, so the token read a few lines down may still be null on this
        // launch.
        if (sessionManager.getFCM_TOKEN() == null || !sessionManager.getisResendAllToken()) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String fcm_token = instanceIdResult.getToken();
                            sessionManager.setFCM_TOKEN(fcm_token);
                        }
                    });
        }
        if (from!=null && from.equalsIgnoreCase("fcm")){
            // launched from a notification; nothing extra is done here
        }

        TimeUtils mTimeUtils = new TimeUtils();
        String oldDate = mTimeUtils.getOlderDate();
        new DeleteOlderData().execute();
        System.out.println("Date ago>>"+oldDate);
        String FCM_token = sessionManager.getFCM_TOKEN();
        System.out.println("FCM Token>>"+FCM_token);

        // Stores a store link built from the package name in a shared constant. The share menu
        // item later puts this link into its text.
        Constants.PACKAGE_NAME = "https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();

        System.out.println("Package name?>>"+Constants.PACKAGE_NAME);

        // Must come before the listener is attached below, because navMenuAdapter is only created
        // in setUpMenuBar. Otherwise the setListener call would throw a NullPointerException.
        setUpMenuBar();
        setupViewPager();
        // Tab titles come from the pager adapter's page titles, so the adapter must be set on
        // vpNews first.
        tabs.setupWithViewPager(vpNews);

        try {
            // Logs a Base64 SHA digest of each signing certificate of this package. Any failure is
            // only logged and startup continues.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("", "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), 0)));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("", "printHashKey()", e);
        }
        // The upload runs unless the token is marked stored and the resend flag is set. Both flags
        // are set together only after an error-free server reply.
        if (!sessionManager.isFcmStored() || !sessionManager.getisResendAllToken()) {
            new SendFcmToServer().execute();
        }

        //if right menu item click
        navMenuAdapter.setListener(new NavMenuAdapter.CloseDrawer() {
            @Override
            public void close() {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        //to setup network broadcaster
        this.mNetworkReceiver = new NetworkChangeReceiver();
        // Paired with unregisterNetworkChanges in onDestroy.
        registerNetworkBroadcastForNougat();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case opens another screen or app. The method returns false whatever item was
        // chosen.
        switch (item.getItemId()) {
            case R.id.rate:
                final String appPackageName = getPackageName();
                try {
                    // Tries the store app's market scheme first. If no activity can handle it, the
                    // same details page opens as a web address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.share:

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                // Appends the link stored in onCreate. The text/plain type lets any app that
                // accepts text appear in the chooser.
                share.putExtra(android.content.Intent.EXTRA_TEXT, "Share mero study with all\n" + Constants.PACKAGE_NAME);

                startActivity(Intent.createChooser(share, "Choose sharing method"));
                break;
            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.fav:
                startActivity(new Intent(this, FavoriteActivity.class));
                break;
            case R.id.contact_us:
                // Passes "CONTACT_US" in the "from" extra for WebviewActivity to read.
                mActivity.startActivity(new Intent(mActivity, WebviewActivity.class)
                        .putExtra("from", "CONTACT_US"));
                break;
        }

        return false;
    }

    private void setupViewPager() {
        // Insertion order fixes tab order and pager positions, from top news at 0 to admission at
        // 7. onActivityResult maps the current position back to one of these fragments.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TopNewsFragment(), getString(R.string.top));
        adapter.addFragment(new ResultSeeFragment(), getString(R.string.Results));
        adapter.addFragment(new RoutinesFragment(), getString(R.string.routines));
        adapter.addFragment(new LoksewaFragment(), getString(R.string.loksewa));
        adapter.addFragment(new VacancyFragment(), getString(R.string.vacancies));
        adapter.addFragment(new EventsFragment(), getString(R.string.events));
        adapter.addFragment(new ScholarshipFragment(), getString(R.string.schlorships));
        adapter.addFragment(new AdmissionFragment(), getString(R.string.admission));


        vpNews.setAdapter(adapter);
        // With eight pages, a limit of 8 keeps every page alive, so switching tabs never rebuilds
        // a fragment.
        vpNews.setOffscreenPageLimit(8);
    }

    private void setUpMenuBar() {

        // Entries appear in the drawer in this order. Some entries reuse the routines icon.
        menulist.add(new NavMenuModel(getString(R.string.colleges), R.drawable.colleges));
        menulist.add(new NavMenuModel(getString(R.string.courses), R.drawable.courses));
        menulist.add(new NavMenuModel(getString(R.string.universities), R.drawable.universities));
        menulist.add(new NavMenuModel(getString(R.string.ask_and_answer), R.drawable.ask_and_answeer));
        menulist.add(new NavMenuModel(getString(R.string.book_store), R.drawable.bookstore));
        menulist.add(new NavMenuModel(getString(R.string.routines), R.drawable.routines));
        menulist.add(new NavMenuModel(getString(R.string.interview_center), R.drawable.interview_center));
        menulist.add(new NavMenuModel(getString(R.string.result_publisher), R.drawable.result_publishers));
        menulist.add(new NavMenuModel(getString(R.string.download_forms), R.drawable.download_forms));
        menulist.add(new NavMenuModel(getString(R.string.faq), R.drawable.faq));
        menulist.add(new NavMenuModel(getString(R.string.training_center), R.drawable.training_centers));
        menulist.add(new NavMenuModel(getString(R.string.it_trainind), R.drawable.routines));
        menulist.add(new NavMenuModel(getString(R.string.educational_consultancies), R.drawable.it_trainings_in_nepal));
        menulist.add(new NavMenuModel(getString(R.string.councils), R.drawable.councils));
        menulist.add(new NavMenuModel(getString(R.string.important_links), R.drawable.important_links));
        menulist.add(new NavMenuModel(getString(R.string.advertise_with_us), R.drawable.routines));


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rvRightMenu.setLayoutManager(mLayoutManager);
        rvRightMenu.setItemAnimator(new DefaultItemAnimator());
        // Kept in a field because onCreate attaches the close listener to this adapter after this
        // method returns.
        navMenuAdapter = new NavMenuAdapter(mContext, mActivity, menulist);
        rvRightMenu.setAdapter(navMenuAdapter);
    }


    /**
     * The binding sends clicks on all four icons here. The notification and side menu cases are
     * empty, so tapping those icons has no effect.
     */
    @OnClick({R.id.img_menu, R.id.img_notification, R.id.img_sideMenu, R.id.img_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_menu:
                // The drawer slides in from the left edge, matching the edge that the close
                // listener shuts.
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.img_notification:
                break;
            case R.id.img_sideMenu:
                break;
            case R.id.img_search:
                startActivity(new Intent(this, SearchActivityNew.class));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("This is called>>");
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // Forwards the result only to the page on screen. For example, while the scholarships
            // tab at position 6 is shown, only ScholarshipFragment receives it. Any exception,
            // such as a null adapter, is printed rather than thrown.
            int postion = vpNews.getCurrentItem();
            System.out.println("Postion>>"+postion);
            adapter.getItem(postion).onActivityResult(requestCode, resultCode, data);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Makes sure a token is available before the upload. doInBackground runs off the main thread,
     * and the request itself is queued asynchronously by Retrofit.
     */
    class SendFcmToServer extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            String FcmToken = sessionManager.getFCM_TOKEN();
            try {
                // With a cached token, the upload starts at once.
                if (FcmToken != null){
                    sendFcmTokenToServer();
                }else {
                        // The listener runs asynchronously, so the check below only sees a token
                        // that was already stored. When none is stored yet, a new SendFcmToServer
                        // is started to repeat the attempt.
                        FirebaseInstanceId.getInstance().getInstanceId()
                                .addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                                    @Override
                                    public void onSuccess(InstanceIdResult instanceIdResult) {
                                        sessionManager.setFCM_TOKEN(instanceIdResult.getToken());
                                    }
                                });
                        if (sessionManager.getFCM_TOKEN()!=null) {
                            sendFcmTokenToServer();
                        }else{
                            new SendFcmToServer().execute();
                        }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


        }
    }

    /**
     * Posts the cached token, with the task and module keys, through mApiInterface. Nothing is
     * sent when Util.checkInternetConnection reports no connection.
     */
    private void sendFcmTokenToServer(){

        if (Util.checkInternetConnection(mContext)) {
            try {
                String FcmToken = sessionManager.getFCM_TOKEN();
                final HashMap<String, String> data = new HashMap<>();
                if (FcmToken==null){
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                                @Override
                                public void onSuccess(InstanceIdResult instanceIdResult) {
                                     data.put("fcm_token",instanceIdResult.getToken());
                                }
                            });
                }else{
                    data.put("fcm_token", FcmToken);
                }
                // The request is built only when a token was cached on entry. Without one, the map
                // is never sent.
                if (FcmToken!=null) {
                    data.put("task", "insertFCMToken");
                    data.put("module", "Push");
                    System.out.println("Fcm Data<<"+new Gson().toJson(data));
                    Call<SuccessModel> sentFCMTokenTask = mApiInterface.sendFCMToken(data);
                    sentFCMTokenTask.enqueue(new RetroCustomCallback<SuccessModel>(mContext, false, mActivity) {
                        @Override
                        public void onResponseCustom(Call<SuccessModel> call, final Response<SuccessModel> response) {
                            // A reply body without the error flag sets both session flags, which
                            // keeps onCreate from starting the upload on later launches.
                            if (response.body() != null) {
                                if (!response.body().isError()) {
                                    sessionManager.setFcmstored(true);
                                    sessionManager.setIsResendalltoken(true);
                                }
                            }
                        }

                        @Override
                        public void onFailureCustom(Call<SuccessModel> call, Throwable t) {
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Register for connectivity change intents on Android M and above
     */
    private void registerNetworkBroadcastForNougat() {
        // Below M neither check passes, so no receiver is registered there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(this.mNetworkReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Unregister for received intent
     */
    protected void unregisterNetworkChanges() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example on versions where registration was skipped. That exception is
        // caught and printed.
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy to release the receiver registered in onCreate.
        unregisterNetworkChanges();
    }
    /**
     * Posts an EventData(true) on the default EventBus when value is true. A false value posts
     * nothing.
     */
    public static void dialog(boolean value){
        if(value){
            EventBus.getDefault().post(new EventData(true));
        }
    }

}

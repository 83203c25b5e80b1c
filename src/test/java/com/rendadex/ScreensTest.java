/*
 * Reaches the secondary screens from a freshly built MainActivity and checks each one's behaviour.
 * Favourites lists stored rows and unstarring removes them. Search matches stored top news by
 * title. The settings switch saves the notification choice. Drawer rows and Contact Us open web
 * pages, and Rate opens the store. The helper next asserts which screen the last action started
 * and returns its intent, so the test can build that screen with the same extras.
 */
package com.rendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.rendadex.activity.FavoriteActivity;
import com.rendadex.activity.MainActivity;
import com.rendadex.activity.SearchActivityNew;
import com.rendadex.activity.SettingsActivity;
import com.rendadex.activity.WebviewActivity;
import com.rendadex.model.FavModel;
import com.rendadex.model.TopModel;
import com.rendadex.util.Constants;
import com.rendadex.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent next(String screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void favouritesScreenListsTheStoredOnesAndUnstarringRemovesOne() throws Exception {
        // Eight favourites with ids 111 to 118, each published id hours ago, so 111 is the newest
        // and 118 the oldest.
        for (int id = 111; id <= 118; id++) {
            RendaDexApplication.storeFav(new FavModel(id, "Notice " + id, "", "", null,
                    TestApi.hoursAgo(id), "top", "News", "https://www.app-host.example/news/" + id, 1));
        }
        shadowOf(main).clickMenuItem(R.id.fav);
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class, next(FavoriteActivity.class.getName())).setup().get();
        final RecyclerView list = favourites.findViewById(R.id.rv_news);
        // The list reports 9 items for the 8 stored favourites.
        assertEquals(9, list.getAdapter().getItemCount());
        final SessionManager session = new SessionManager(favourites);
        // With no access token, the first unstar tap goes through sign-in, and the wait ends when
        // a token is stored.
        session.setAccessTOKEN(null);
        list.getChildAt(0).findViewById(R.id.img_fav).performClick();
        TestApi.idleUntil(() -> session.getACCESS_TOKEN() != null);
        // Scrolling far past either end brings the last row, then the first row, into the children
        // that getChildAt can reach.
        list.scrollBy(0, 100000);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.img_fav).performClick();
        TestApi.idleUntil(() -> list.getAdapter().getItemCount() == 7);
        list.scrollBy(0, -100000);
        for (int left = 6; left >= 5; left--) {
            final int count = left;
            list.getChildAt(0).findViewById(R.id.img_fav).performClick();
            TestApi.idleUntil(() -> list.getAdapter().getItemCount() == count);
        }
        assertEquals(5, RendaDexApplication.getFavorite().size());
        // After these taps five favourites remain, with 113 at the head. The two top-row taps in
        // the loop took the newest rows and the bottom tap took the oldest.
        assertEquals(113, RendaDexApplication.getFavorite().get(0).getId());
        assertEquals("Notice 113", ((TextView) list.getChildAt(0).findViewById(R.id.tv_newsTitle)).getText().toString());
    }

    @Test
    public void searchFindsStoredTopNewsByTitleNewestFirst() {
        // Top news is emptied first so that only the three rows below can match the search.
        RendaDexApplication.deleteTopEvent();
        RendaDexApplication.storeTopNews(new TopModel(1, "Exam routine", "", "", null, TestApi.hoursAgo(30), "top", "News", "l1", 0, "0", null));
        RendaDexApplication.storeTopNews(new TopModel(2, "Other notice", "", "", null, TestApi.hoursAgo(20), "top", "News", "l2", 0, "0", null));
        // Search for "exam" should match "Exam routine" and "BIG EXAMS" whatever their case, but
        // not "Other notice". Newest first puts BIG EXAMS, 10 hours old, ahead of Exam routine, 30
        // hours old.
        RendaDexApplication.storeTopNews(new TopModel(3, "BIG EXAMS", "", "", null, TestApi.hoursAgo(10), "top", "News", "l3", 0, "0", null));
        main.findViewById(R.id.img_search).performClick();
        SearchActivityNew search = Robolectric.buildActivity(SearchActivityNew.class, next(SearchActivityNew.class.getName())).setup().get();
        ((EditText) search.findViewById(R.id.edt_search)).setText("exam");
        RecyclerView list = search.findViewById(R.id.rv_news);
        // No window lays out this list, so it is measured and laid out by hand to make the rows
        // exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 320, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("BIG EXAMS", ((TextView) list.getChildAt(0).findViewById(R.id.tv_newsTitle)).getText().toString());
        assertEquals("Exam routine", ((TextView) list.getChildAt(1).findViewById(R.id.tv_newsTitle)).getText().toString());
    }

    @Test
    public void settingsSwitchKeepsTheNotificationChoice() {
        shadowOf(main).clickMenuItem(R.id.settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next(SettingsActivity.class.getName())).setup().get();
        SwitchCompat toggle = settings.findViewById(R.id.switch_notification);
        // Notifications start allowed, so one click must store false in SessionManager.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(new SessionManager(settings).getIsnotificationAllowed());
    }

    @Test
    public void drawerRowsAndContactUsOpenTheirPages() {
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // The drawer is opened without animation. Clicking a row must then close it, which the
        // frame loop below lets finish.
        drawer.openDrawer(GravityCompat.START, false);
        RecyclerView rows = main.findViewById(R.id.rv_rightMenu);
        rows.getChildAt(1).findViewById(R.id.ll_wrapper).performClick();
        for (int frame = 0; frame < 20; frame++) {
            // Nothing draws here: run the frames that would settle the closing drawer.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // computeScroll advances the drawer's scroller by one step for each idled frame.
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, next(WebviewActivity.class.getName())).setup().get();
        assertEquals("Colleges", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The second drawer row opens WebviewActivity titled Colleges on the colleges path under
        // API_BASE_URL.
        assertEquals(Constants.API_BASE_URL + "/colleges", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        shadowOf(main).clickMenuItem(R.id.contact_us);
        page = Robolectric.buildActivity(WebviewActivity.class, next(WebviewActivity.class.getName())).setup().get();
        assertEquals("Contact Us", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void rateOpensTheStoreAppElseTheStorePage() {
        shadowOf(main).clickMenuItem(R.id.rate);
        // With no activity resolution checks, the first Rate click starts the market URI as is.
        assertEquals(Uri.parse("market://details?id=com.rendadex"), shadowOf(main).getNextStartedActivity().getData());

        // With checkActivities on, starting an intent that nothing resolves fails. Only the web
        // store link is given a resolver here, so the second click must end up starting that web
        // link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rendadex"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(main).clickMenuItem(R.id.rate);
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }
}

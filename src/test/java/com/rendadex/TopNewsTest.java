package com.rendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rendadex.activity.MainActivity;
import com.rendadex.model.TopModel;
import com.rendadex.util.SessionManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopNewsTest {

    private MainActivity activity;
    private RecyclerView topNews;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
    }

    private void launch() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        topNews = activity.findViewById(R.id.rv_news);
    }

    private void waitForPage(final int stored) throws Exception {
        // The adapter holds one extra row for each full seven posts: 10 stored posts give 10 +
        // 10/7 = 11 rows, and 14 give 14 + 2 = 16.
        TestApi.idleUntil(() -> RendaDexApplication.getTopNews().size() == stored
                && topNews.getAdapter().getItemCount() == stored + stored / 7);
    }

    @Test
    public void topNewsAreFetchedStoredAndListedWithBannerAndAdRows() throws Exception {
        launch();
        waitForPage(10);
        RecyclerView.Adapter<?> adapter = topNews.getAdapter();
        // Positions 0, 7 and 8 each have a different view type: 2, 1 and 0.
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(7));
        assertEquals(0, adapter.getItemViewType(8));
        assertEquals(114, RendaDexApplication.getTopNews().get(0).getId());
        assertEquals("Language courses added to the syllabus",
                ((TextView) topNews.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        TextView time = topNews.getChildAt(1).findViewById(R.id.tv_time);
        assertTrue(time.getText().toString(), time.getText().toString().endsWith("hours ago"));
    }

    @Test
    public void scrollingToTheEndAppendsTheOlderPageAndRefreshGoesBackToTheFirst() throws Exception {
        launch();
        waitForPage(10);
        // Scrolling far past the end loads the older page, giving 14 posts with ids 114 down to
        // 101.
        topNews.scrollBy(0, 100000);
        waitForPage(14);
        assertEquals(101, RendaDexApplication.getFirstId("top"));
        assertEquals(114, RendaDexApplication.getLastId("top"));
        // After MainActivity.dialog(true), a single page of 10 is stored again, running from 114
        // down to 105.
        MainActivity.dialog(true);
        waitForPage(10);
        assertEquals(105, RendaDexApplication.getFirstId("top"));
        // Scrolling up and back down reaches the end again, which loads the older page once more.
        topNews.scrollBy(0, -100000);
        topNews.scrollBy(0, 100000);
        waitForPage(14);

        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, in place of a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitForPage(10);
        assertEquals(105, RendaDexApplication.getFirstId("top"));
    }

    @Test
    public void offlineTheStoredPostsAreListed() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app lists what it has stored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RendaDexApplication.storeTopNews(new TopModel(7, "Stored one", "", "", null, TestApi.hoursAgo(30),
                "top", "News", "https://www.app-host.example/news/7", 0, "0", null));
        RendaDexApplication.storeTopNews(new TopModel(8, "Stored two", "", "", null, TestApi.hoursAgo(20),
                "top", "News", "https://www.app-host.example/news/8", 0, "0", null));
        launch();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Only the two stored posts are listed, with no extra row, since 2/7 is 0.
        assertEquals(2, topNews.getAdapter().getItemCount());
        // Stored two, which has the higher id and the later date, comes first.
        assertEquals("Stored two", ((TextView) topNews.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void starringSignsInFirstThenStoresTheFavourite() throws Exception {
        launch();
        waitForPage(10);
        final SessionManager session = new SessionManager(activity);
        // The push token is kept to check that signing in neither reuses it as the access token
        // nor replaces it.
        final String pushToken = session.getFCM_TOKEN();
        // The first click only signs in: the next lines wait for the session to hold a Facebook id
        // and a new access token, then find no favourite stored.
        topNews.getChildAt(1).findViewById(R.id.img_fav).performClick();
        TestApi.idleUntil(() -> session.getFBID() != null && session.getACCESS_TOKEN() != null
                && !session.getACCESS_TOKEN().isEmpty() && !session.getACCESS_TOKEN().equals(pushToken));
        assertEquals(0, RendaDexApplication.getFavorite().size());
        assertEquals(pushToken, session.getFCM_TOKEN());

        topNews.getChildAt(1).findViewById(R.id.img_fav).performClick();
        TestApi.idleUntil(() -> RendaDexApplication.getFavorite().size() == 1);
        // Row 1 is the page's second post, id 113, and its stored copy is marked as a favourite
        // too.
        assertEquals(113, RendaDexApplication.getFavorite().get(0).getId());
        assertEquals(1, RendaDexApplication.getTopNews().get(1).getFav());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.drawable.star_filled, shadowOf(((android.widget.ImageView) topNews.getChildAt(1)
                .findViewById(R.id.img_fav)).getDrawable()).getCreatedFromResId());
        assertNotEquals(null, session.getNAME());
    }
}

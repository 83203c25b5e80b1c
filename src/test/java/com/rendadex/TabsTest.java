/*
 * Checks the pager tabs of MainActivity and the results news list. Each post tab's fragment is
 * reached through ViewPagerAdapter.getItem by index, and its stored table and its list must both
 * reach three rows, with the expected newest title first. Tab 1 is a web page. ResultsNewsFragment
 * is added outside the pager. Offline, pulling to refresh twice lists the stored posts without
 * doubling them.
 */
package com.rendadex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rendadex.activity.MainActivity;
import com.rendadex.adapter.ViewPagerAdapter;
import com.rendadex.fragment.ResultsNewsFragment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApi.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView listOf(int tab) {
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_news)).getAdapter();
        // getItem must return the fragment whose view already exists. This only works once setup
        // has attached the pager's pages.
        return pages.getItem(tab).getView().findViewById(R.id.rv_news);
    }

    /**
     * There is no swipe here, so the listener is read from the private mListener field by
     * reflection and called directly. The test fails if that field name changes.
     */
    private static void pullToRefresh(View page) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.refreshLayout))).onRefresh();
    }

    private void assertListed(final RecyclerView list, final Callable<List<?>> stored, String newest) throws Exception {
        // Both the stored table and the list must reach 3 rows before the first row's title is
        // read.
        TestApi.idleUntil(() -> stored.call().size() == 3 && list.getAdapter().getItemCount() == 3);
        assertEquals(newest, ((TextView) list.getChildAt(0).findViewById(R.id.tv_newsTitle)).getText().toString());
    }

    @Test
    public void eachPostTabFetchesStoresAndListsItsModule() throws Exception {
        // The indexes 2 to 7 follow the tab order checked in AppStartTest: Routines, Loksewa,
        // Vacancies, Events, Scholarships, Admission.
        assertListed(listOf(2), () -> RendaDexApplication.getRoutines(), "Master's thesis defence routine");
        assertListed(listOf(3), () -> RendaDexApplication.getLoksewa(), "Computer operator exam notice");
        assertListed(listOf(4), () -> RendaDexApplication.getVacancies(), "Campus chief position open");
        assertListed(listOf(5), () -> RendaDexApplication.getEvents(), "Inter-college debate final");
        assertListed(listOf(6), () -> RendaDexApplication.getScholarShips(), "Study abroad scholarship fair");
        assertListed(listOf(7), () -> RendaDexApplication.getAdmission(), "MBA admission entrance form");
    }

    @Test
    public void resultsTabLoadsTheResultsPage() {
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_news)).getAdapter();
        WebView web = pages.getItem(1).getView().findViewById(R.id.webview);
        assertEquals("https://exam-results.example/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void resultsNewsListFillsWhenAScreenHostsIt() throws Exception {
        ResultsNewsFragment fragment = new ResultsNewsFragment();
        // commitNow attaches the fragment and creates its view right away, so getView is non-null
        // on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertListed((RecyclerView) fragment.getView().findViewById(R.id.rv_news),
                () -> RendaDexApplication.getResultNews(), "Nursing license exam results");
    }

    @Test
    public void offlineARefreshListsTheStoredPostsOnce() throws Exception {
        ResultsNewsFragment results = new ResultsNewsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, results).commitNow();
        ViewPagerAdapter pages = (ViewPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_news)).getAdapter();
        // Tabs 2, 5, 6 and 7 and the results fragment are the screens whose offline refresh is
        // checked.
        View[] screens = {pages.getItem(2).getView(), pages.getItem(5).getView(), pages.getItem(6).getView(),
                pages.getItem(7).getView(), results.getView()};
        for (View screen : screens) {
            final RecyclerView list = screen.findViewById(R.id.rv_news);
            TestApi.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        }
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (View screen : screens) {
            pullToRefresh(screen);
            // Refreshing twice must still give 3 rows. An offline refresh that appended the stored
            // posts again would give 6 or 9.
            pullToRefresh(screen);
            assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_news)).getAdapter().getItemCount());
        }
    }
}

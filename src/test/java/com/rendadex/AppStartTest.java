/*
 * Launches MainActivity under Robolectric and checks what startup leaves in place. It checks the
 * eight tab titles in order, the drawer's row count and the action bar, and that SessionManager
 * ends up holding a push token with its stored and resend flags set. It also checks that a
 * connectivity broadcast refills the top news and admission tables after they are emptied. Each
 * test builds its own activity after TestApi.start() has run in setUp.
 */
package com.rendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.rendadex.activity.MainActivity;
import com.rendadex.util.SessionManager;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        TestApi.start();
    }

    @Test
    public void startShowsToolbarDrawerAndEightTitledTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passing here shows that setting up the activity also leaves Realm with a usable default
        // instance.
        assertNotNull(Realm.getDefaultInstance());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Titles are compared by position, so reordering the tabs also shifts the tab indexes that
        // TabsTest reads by number.
        String[] titles = {"Top News", "Results", "Routines", "Loksewa", "Vacancies", "Events", "Scholarships", "Admission"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        RecyclerView drawer = activity.findViewById(R.id.rv_rightMenu);
        assertEquals(17, drawer.getAdapter().getItemCount());
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void startUploadsThePushTokenAndMarksItStored() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The wait ends only when both SessionManager flags are set, and only then is the token
        // itself checked for null.
        TestApi.idleUntil(() -> session.isFcmStored() && session.getisResendAllToken());
        assertNotNull(session.getFCM_TOKEN());
    }

    @Test
    public void reconnectingReloadsTheTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first load must reach 10 top news and 3 admissions before the deletes. Otherwise a
        // late first load could refill the tables, and the second wait would pass without the
        // broadcast doing anything.
        TestApi.idleUntil(() -> RendaDexApplication.getTopNews().size() == 10 && RendaDexApplication.getAdmission().size() == 3);
        RendaDexApplication.deleteTopEvent();
        RendaDexApplication.deleteAdmission();
        // After both tables are emptied, only this CONNECTIVITY_ACTION broadcast can bring the
        // counts back to 10 and 3.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApi.idleUntil(() -> RendaDexApplication.getTopNews().size() == 10 && RendaDexApplication.getAdmission().size() == 3);
    }
}

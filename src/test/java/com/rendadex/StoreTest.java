/*
 * Works on the Realm tables through RendaDexApplication's static helpers. It checks purging of old
 * top news, first and last id lookups and their edge cases, refused duplicate stores against
 * replacing updates, and deletes that touch only their own table or row.
 */
package com.rendadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.rendadex.model.FavModel;
import com.rendadex.model.Routines;
import com.rendadex.model.TopModel;
import com.rendadex.util.DeleteOlderData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Builds a top news row with id, publish time and favourite flag set, and fixed values for
     * everything else.
     */
    private static TopModel top(int id, String published, int fav) {
        return new TopModel(id, "Post " + id, "", "", null, published, "top", "News", "l" + id, fav, "0", null);
    }

    @Test
    public void topNewsOlderThanThirtyDaysArePurged() throws Exception {
        // One post 40 days old and one a day old. After the purge only id 2 is left.
        RendaDexApplication.storeTopNews(top(1, TestApi.hoursAgo(24 * 40), 0));
        RendaDexApplication.storeTopNews(top(2, TestApi.hoursAgo(24), 0));
        new DeleteOlderData().execute();
        // The purge is waited for with idleUntil instead of being checked right after execute.
        TestApi.idleUntil(() -> RendaDexApplication.getTopNews().size() == 1);
        assertEquals(2, RendaDexApplication.getTopNews().get(0).getId());
    }

    @Test
    public void firstAndLastIdAreTheSmallestAndLargestStoredOnes() {
        for (int id : new int[]{7, 3, 9}) {
            RendaDexApplication.storeTopNews(top(id, TestApi.hoursAgo(id), 0));
        }
        // Ids stored as 7, 3, 9 give 3 and 9, so first and last are the smallest and largest, not
        // the first and last stored.
        assertEquals(3, RendaDexApplication.getFirstId("top"));
        assertEquals(9, RendaDexApplication.getLastId("top"));
        // An unknown type gives 0, while the routines table, which is empty here, throws
        // IndexOutOfBoundsException.
        assertEquals(0, RendaDexApplication.getFirstId("unknown"));
        try {
            RendaDexApplication.getFirstId("routines");
            fail("an empty table has no first id");
        } catch (IndexOutOfBoundsException expected) {
            // the fragments catch this when paging an empty tab
        }
    }

    @Test
    public void aSecondStoreOfAnIdIsRefusedAndAnUpdateReplacesIt() {
        RendaDexApplication.storeTopNews(top(5, TestApi.hoursAgo(1), 0));
        RendaDexApplication.storeTopNews(top(5, TestApi.hoursAgo(1), 1));
        // The refused second store must not leave a Realm transaction open.
        assertFalse(io.realm.Realm.getDefaultInstance().isInTransaction());
        assertEquals(1, RendaDexApplication.getTopNews().size());
        // The fav value stays 0 from the first store, so the refused store changed nothing, while
        // updateTopnews does replace the row.
        assertEquals(0, RendaDexApplication.getTopNews().get(0).getFav());
        RendaDexApplication.updateTopnews(top(5, TestApi.hoursAgo(1), 1));
        assertEquals(1, RendaDexApplication.getTopNews().size());
        assertEquals(1, RendaDexApplication.getTopNews().get(0).getFav());
        RendaDexApplication.storeTopNews(top(6, TestApi.hoursAgo(1), 0));
        assertEquals(2, RendaDexApplication.getTopNews().size());
    }

    @Test
    public void deletesTakeOnlyTheirOwnRows() {
        RendaDexApplication.storeFav(new FavModel(1, "a", "", "", null, TestApi.hoursAgo(1), "top", "News", "l1", 1));
        RendaDexApplication.storeFav(new FavModel(2, "b", "", "", null, TestApi.hoursAgo(2), "top", "News", "l2", 1));
        RendaDexApplication.storeRoutine(new Routines(3, "c", "", "", null, TestApi.hoursAgo(3), "routines", "Routines", "l3", 0));
        // The row to delete is passed with only its id set, so the delete is matched by id.
        RendaDexApplication.deleteFav(new FavModel(1, "a", "", "", null, null, null, null, null, 0));
        assertEquals(1, RendaDexApplication.getFavorite().size());
        assertEquals(2, RendaDexApplication.getFavorite().get(0).getId());
        RendaDexApplication.deleteRoutines();
        assertEquals(0, RendaDexApplication.getRoutines().size());
        // Clearing routines leaves the remaining favourite in place.
        assertEquals(1, RendaDexApplication.getFavorite().size());
    }
}

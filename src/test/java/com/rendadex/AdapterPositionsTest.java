/*
 * Robolectric tests for the list adapters, which mix ad rows (view type 1) in with their content.
 * One test traces how top-news positions map past the ad rows, and through setFav, to the stored
 * favourites. The other fills every adapter and counts the rows that are not ads, so the last item
 * must not be lost to an inserted ad.
 */
package com.rendadex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import android.support.v7.widget.RecyclerView;

import com.rendadex.adapter.AdmissionAdapter;
import com.rendadex.adapter.EventsAdapter;
import com.rendadex.adapter.FavAdapter;
import com.rendadex.adapter.LoksewaAdapter;
import com.rendadex.adapter.ResultNewsAdapter;
import com.rendadex.adapter.RoutineAdapter;
import com.rendadex.adapter.ScholarshipAdapter;
import com.rendadex.adapter.SearchAdapter;
import com.rendadex.adapter.TopnewsAdapter;
import com.rendadex.adapter.VacancyAdapter;
import com.rendadex.model.Admission;
import com.rendadex.model.Events;
import com.rendadex.model.FavModel;
import com.rendadex.model.LokSewa;
import com.rendadex.model.Results;
import com.rendadex.model.Routines;
import com.rendadex.model.Schlorships;
import com.rendadex.model.TopModel;
import com.rendadex.model.Vacancies;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterPositionsTest {

    /**
     * Built but not taken through its lifecycle; it only serves as the context passed to every
     * adapter.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void topNewsPositionsSkipTheAdRows() {
        List<TopModel> list = new ArrayList<>();
        for (int id = 1; id <= 15; id++) {
            // Each post is also stored through RendaDexApplication, so the later checks on the
            // stored top-news and favourite lists have rows to read.
            TopModel post = new TopModel(id, "Post " + id, "", "", null, TestApi.hoursAgo(id), "top", "News", "l" + id, 0, "0", null);
            list.add(post);
            RendaDexApplication.storeTopNews(post);
        }
        TopnewsAdapter adapter = new TopnewsAdapter(activity, activity);
        adapter.setData(list, true);
        // Fifteen posts plus the ad rows at positions 7 and 14 give 17 rows; position 0 reports
        // type 2.
        assertEquals(17, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(7));
        assertEquals(1, adapter.getItemViewType(14));
        // Position 15 lies past both ad rows. Positions 0-6 hold posts 1-7 and 8-13 hold posts
        // 8-13, so position 15 holds post 14, and id 14 is the one that must become a favourite.
        adapter.setFav(15, true);
        assertEquals(14, RendaDexApplication.getFavorite().get(0).getId());
        assertEquals(1, RendaDexApplication.getTopNews().get(1).getFav());
    }

    /**
     * Builds count items from the factory with ids 1 to count, in order.
     */
    private static <T> List<T> items(int count, IntFunction<T> item) {
        List<T> list = new ArrayList<>();
        for (int id = 1; id <= count; id++) {
            list.add(item.apply(id));
        }
        return list;
    }

    /**
     * Counts every row whose view type is not 1, so ad rows are skipped while position 0's type 2
     * still counts.
     */
    private static int contentRows(RecyclerView.Adapter<?> adapter) {
        int rows = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            rows += adapter.getItemViewType(position) == 1 ? 0 : 1;
        }
        return rows;
    }

    /**
     * Each adapter gets 20 items (search gets 26) and must report that many non-ad rows; one row
     * short would mean an ad took the last item's place.
     */
    @Test
    public void everyListKeepsARowForItsLastItemPastTheAdRows() {
        AdmissionAdapter admission = new AdmissionAdapter(activity, activity);
        admission.setData(items(20, id -> new Admission(id, "t", "", "", null, null, "admission", "Admissions", "l", 0)), true);
        assertEquals(20, contentRows(admission));
        EventsAdapter events = new EventsAdapter(activity, activity);
        events.setData(items(20, id -> new Events(id, "t", "", "", null, null, "events", "Events", "l", 0)), true);
        assertEquals(20, contentRows(events));
        FavAdapter favourites = new FavAdapter(activity, activity);
        // FavAdapter.setData takes only the list, without the flag the other adapters get.
        favourites.setData(items(20, id -> new FavModel(id, "t", "", "", null, null, "top", "News", "l", 1)));
        assertEquals(20, contentRows(favourites));
        LoksewaAdapter loksewa = new LoksewaAdapter(activity, activity);
        loksewa.setData(items(20, id -> new LokSewa(id, "t", "", "", null, null, "loksewa", "Loksewa", "l", 0)), true);
        assertEquals(20, contentRows(loksewa));
        ResultNewsAdapter results = new ResultNewsAdapter(activity, activity);
        results.setData(items(20, id -> new Results(id, "t", "", "", null, null, "results", "Results", "l", 0)), true);
        assertEquals(20, contentRows(results));
        RoutineAdapter routines = new RoutineAdapter(activity, activity);
        routines.setData(items(20, id -> new Routines(id, "t", "", "", null, null, "routines", "Routines", "l", 0)), true);
        assertEquals(20, contentRows(routines));
        ScholarshipAdapter scholarships = new ScholarshipAdapter(activity, activity);
        scholarships.setData(items(20, id -> new Schlorships(id, "t", "", "", null, null, "scholarship", "Scholarship", "l", 0)), true);
        assertEquals(20, contentRows(scholarships));
        SearchAdapter search = new SearchAdapter(activity, activity);
        search.setData(items(26, id -> new TopModel(id, "t", "", "", null, null, "top", "News", "l", 0, "0", null)), true);
        assertEquals(26, contentRows(search));
        TopnewsAdapter top = new TopnewsAdapter(activity, activity);
        top.setData(items(20, id -> new TopModel(id, "t", "", "", null, null, "top", "News", "l", 0, "0", null)), true);
        assertEquals(20, contentRows(top));
        VacancyAdapter vacancies = new VacancyAdapter(activity, activity);
        vacancies.setData(items(20, id -> new Vacancies(id, "t", "", "", null, null, "vacancies", "Vacancies", "l", 0)), true);
        assertEquals(20, contentRows(vacancies));
    }
}

package com.rendadex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.rendadex.adapter.TopnewsAdapter;
import com.rendadex.model.TopModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterPositionsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Test
    public void topNewsPositionsSkipTheAdRows() {
        List<TopModel> list = new ArrayList<>();
        for (int id = 1; id <= 15; id++) {
            TopModel post = new TopModel(id, "Post " + id, "", "", null, TestApi.hoursAgo(id), "top", "News", "l" + id, 0, "0", null);
            list.add(post);
            RendaDexApplication.storeTopNews(post);
        }
        TopnewsAdapter adapter = new TopnewsAdapter(activity, activity);
        adapter.setData(list, true);
        assertEquals(17, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(7));
        assertEquals(1, adapter.getItemViewType(14));
        adapter.setFav(15, true);
        assertEquals(14, RendaDexApplication.getFavorite().get(0).getId());
        assertEquals(1, RendaDexApplication.getTopNews().get(1).getFav());
    }
}

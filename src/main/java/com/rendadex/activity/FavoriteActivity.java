/*
 * Lists the favourites held by RendaDexApplication, read once in onCreate, and hands each star
 * toggle from FavAdapter to the inherited sendFavorite together with the row position.
 * onFavoriteChanged then updates the star of the row at the position it is given.
 */
package com.rendadex.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rendadex.R;
import com.rendadex.RendaDexApplication;
import com.rendadex.adapter.FavAdapter;
import com.rendadex.base.BaseActivity;

/**
 * Lists the stored favourites; un-starring one removes it on the server and here.
 */
public class FavoriteActivity extends BaseActivity {

    /**
     * Kept as a field so onFavoriteChanged reaches the same adapter that onCreate filled.
     */
    private FavAdapter mAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout from getLayoutResourceId must contain rv_news, since it is looked up right
        // after super.onCreate.
        RecyclerView rvNews = findViewById(R.id.rv_news);
        rvNews.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FavAdapter(this, this);
        // Read once here; this screen does not fetch the favourites again while it is open.
        mAdapter.setData(RendaDexApplication.getFavorite());
        mAdapter.setListener(new FavAdapter.LoginFbinterface() {
            // Left empty; this screen acts only on the favourite callback.
            @Override
            public void login(int id, String type, int d) {
            }

            @Override
            public void sendFbtokenToServer(int id, String type, int position, boolean favorite) {
                // Passes the row position on with the request, matching the position argument that
                // onFavoriteChanged later receives.
                sendFavorite(id, type, position, favorite);
            }
        });
        rvNews.setAdapter(mAdapter);
    }

    @Override
    protected void onFavoriteChanged(int position, boolean isFav) {
        mAdapter.setFav(position, isFav);
    }
}

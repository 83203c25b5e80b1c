/*
 * Search screen: every change to edt_search queries RendaDexApplication.getSearchResult again with
 * the full current text and hands the result to SearchAdapter. Starring a result goes through the
 * inherited sendFavorite with the row position, and onFavoriteChanged updates the star of the row
 * at the position it is given.
 */
package com.rendadex.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.rendadex.R;
import com.rendadex.RendaDexApplication;
import com.rendadex.adapter.SearchAdapter;
import com.rendadex.base.BaseActivity;

/**
 * Looks the typed text up in the stored top news and lists what matches.
 */
public class SearchActivityNew extends BaseActivity {

    /**
     * Shared by the text watcher and onFavoriteChanged so both act on the same list.
     */
    private SearchAdapter mAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rvNews = findViewById(R.id.rv_news);
        rvNews.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchAdapter(this, this);
        // Only sendFbtokenToServer is acted on; login is left empty.
        mAdapter.setListener(new SearchAdapter.LoginFbinterface() {
            @Override
            public void login(int newsId, String module, int position) {
            }

            @Override
            public void sendFbtokenToServer(int newsId, String module, int position, boolean isFav) {
                // Passes the row position on with the request, matching the position argument that
                // onFavoriteChanged later receives.
                sendFavorite(newsId, module, position, isFav);
            }
        });
        rvNews.setAdapter(mAdapter);
        ((EditText) findViewById(R.id.edt_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including one that empties the field, and replaces the
                // list with the new result instead of narrowing the previous one.
                mAdapter.setData(RendaDexApplication.getSearchResult(s.toString()), true);
            }
        });
    }

    @Override
    protected void onFavoriteChanged(int position, boolean isFav) {
        mAdapter.setFav(position, isFav);
    }
}

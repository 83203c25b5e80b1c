package com.rendadex.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that calls loadMoreItems once the last item is on screen and more than PAGE_SIZE
 * items exist, and on each scroll reports whether the first item is fully visible through
 * isfirstview or offrefresh. Subclasses supply these calls.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager layoutManager;
    private static final int PAGE_SIZE = 10;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();
        // With 12 items, the first visible at 8 and 4 on screen, 12 >= 12 and 10 < 12, so more are
        // loaded; this holds on every scroll event while the end is in view.
        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && PAGE_SIZE < totalItemCount) {
            loadMoreItems();
        }
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            isfirstview();

        } else {
            offrefresh();
        }


    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void isfirstview();

    public abstract void offrefresh();
}

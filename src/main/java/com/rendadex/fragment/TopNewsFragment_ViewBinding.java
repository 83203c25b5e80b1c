/*
 * Connects TopNewsFragment's list, refresh layout and ll_more fields to the views with matching
 * ids under a given root view, and unbind sets those fields back to null.
 */
package com.rendadex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendadex.R;

public class TopNewsFragment_ViewBinding implements Unbinder {
  private TopNewsFragment target;

  @UiThread
  public TopNewsFragment_ViewBinding(TopNewsFragment target, View source) {
    this.target = target;

    // A view that is missing or of another type throws, and the quoted field name appears in the
    // error message.
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopNewsFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNews = null;
    target.refreshLayout = null;
    target.ll_more = null;
  }
}

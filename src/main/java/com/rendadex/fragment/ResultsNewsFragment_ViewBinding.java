/*
 * Binds the four view fields of ResultsNewsFragment from the inflated layout and releases them
 * again. ButterKnife.bind returns this Unbinder, and onDestroyView calls unbind on it.
 */
package com.rendadex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendadex.R;

public class ResultsNewsFragment_ViewBinding implements Unbinder {
  private ResultsNewsFragment target;

  @UiThread
  public ResultsNewsFragment_ViewBinding(ResultsNewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has the wrong type; the quoted
    // field name is used in that error.
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.nsvNews = Utils.findRequiredViewAsType(source, R.id.nsv_news, "field 'nsvNews'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsNewsFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the fragment from holding its old views after
    // onDestroyView.
    target.rvNews = null;
    target.llMore = null;
    target.nsvNews = null;
    target.refreshLayout = null;
  }
}

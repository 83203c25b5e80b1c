/*
 * Binds the four views of LoksewaFragment from the inflated layout and later clears them. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which throws if a view is
 * missing or of another type. unbind nulls the same fields and throws IllegalStateException on a
 * second call, so each binding can be released only once; the fragment's callbacks rely on those
 * nulled fields to detect a destroyed view.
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

public class LoksewaFragment_ViewBinding implements Unbinder {
  private LoksewaFragment target;

  @UiThread
  public LoksewaFragment_ViewBinding(LoksewaFragment target, View source) {
    this.target = target;

    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.nsvNews = Utils.findRequiredViewAsType(source, R.id.nsv_news, "field 'nsvNews'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoksewaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNews = null;
    target.llMore = null;
    target.nsvNews = null;
    target.refreshLayout = null;
  }
}

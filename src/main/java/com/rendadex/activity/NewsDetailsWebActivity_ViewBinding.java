/*
 * Connects a NewsDetailsWebActivity to its views: each view is looked up by id under a root view,
 * cast, and stored in the activity's matching field, and five of them get a click listener that
 * calls the activity's onClick. The views carrying listeners are also kept here so unbind can
 * detach them. unbind nulls every field it set and may run only once per binding.
 */
package com.rendadex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendadex.R;

public class NewsDetailsWebActivity_ViewBinding implements Unbinder {
  /**
   * Set on construction and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private NewsDetailsWebActivity target;

  /**
   * This and the other view fields below are kept only so unbind can remove the listeners set on
   * them.
   */
  private View viewImgBack;

  private View viewImgShare;

  private View viewImgMenu;

  private View viewImgRate;

  private View viewBtnPost;

  @UiThread
  public NewsDetailsWebActivity_ViewBinding(NewsDetailsWebActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailsWebActivity_ViewBinding(final NewsDetailsWebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so a
    // renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener drops taps that come before it re-enables itself; each tap it lets
    // through reaches the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_menu, "field 'imgMenu' and method 'onClick'");
    target.imgMenu = Utils.castView(view, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    viewImgMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rate, "field 'imgRate' and method 'onClick'");
    target.imgRate = Utils.castView(view, R.id.img_rate, "field 'imgRate'", ImageView.class);
    viewImgRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onClick'");
    target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", Button.class);
    viewBtnPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views get no listener, so finding and casting happen in one call; a missing id
    // or wrong view type throws here.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgCalender = Utils.findRequiredViewAsType(source, R.id.img_calender, "field 'imgCalender'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.smallAdview = Utils.findRequiredViewAsType(source, R.id.small_adview, "field 'smallAdview'", LinearLayout.class);
    target.bigAdview = Utils.findRequiredViewAsType(source, R.id.big_adview, "field 'bigAdview'", LinearLayout.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsWebActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so they stop pointing at the views.
    target.imgBack = null;
    target.imgShare = null;
    target.imgMenu = null;
    target.imgRate = null;
    target.btnPost = null;
    target.collapsingToolbar = null;
    target.toolbar = null;
    target.imgBanner = null;
    target.tvTime = null;
    target.imgCalender = null;
    target.tvTitle = null;
    target.smallAdview = null;
    target.bigAdview = null;
    target.edtName = null;
    target.edtComment = null;
    target.rvComments = null;
    target.webview = null;

    // Removing each listener cuts the link from the view back to the activity that the anonymous
    // listener holds.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewImgMenu.setOnClickListener(null);
    viewImgMenu = null;
    viewImgRate.setOnClickListener(null);
    viewImgRate = null;
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
  }
}

/*
 * Connects MainActivity's annotated view fields and its onClick method to the inflated layout. The
 * constructor finds each required view by id, casts it, stores it in the activity and attaches
 * click listeners for the four icons. unbind reverses this by clearing the activity's fields and
 * removing the listeners, so the views stop referring to the activity. The one-argument
 * constructor searches the window's decor view, so it has to run after setContentView.
 */
package com.rendadex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendadex.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  private MainActivity target;

  /**
   * The four icon views are kept so that unbind can remove their click listeners.
   */
  private View viewImgMenu;

  private View viewImgNotification;

  private View viewImgSearch;

  private View viewImgSideMenu;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the decor view, so every id must already be part of the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent. The description string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.img_menu, "field 'imgMenu' and method 'onClick'");
    target.imgMenu = Utils.castView(view, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    viewImgMenu = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notification, "field 'imgNotification' and method 'onClick'");
    target.imgNotification = Utils.castView(view, R.id.img_notification, "field 'imgNotification'", ImageView.class);
    viewImgNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    viewImgSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sideMenu, "field 'imgSideMenu' and method 'onClick'");
    target.imgSideMenu = Utils.castView(view, R.id.img_sideMenu, "field 'imgSideMenu'", ImageView.class);
    viewImgSideMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without click handlers are found and cast in a single step.
    target.maintoolbar = Utils.findRequiredViewAsType(source, R.id.maintoolbar, "field 'maintoolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.rvRightMenu = Utils.findRequiredViewAsType(source, R.id.rv_rightMenu, "field 'rvRightMenu'", RecyclerView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPager.class);
    target.rlMainprogress = Utils.findRequiredViewAsType(source, R.id.rl_mainprogress, "field 'rlMainprogress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.imgMenu = null;
    target.imgNotification = null;
    target.imgSearch = null;
    target.imgSideMenu = null;
    target.maintoolbar = null;
    target.drawerLayout = null;
    target.rvRightMenu = null;
    target.tabs = null;
    target.vpNews = null;
    target.rlMainprogress = null;

    // Removing the listeners lets the views stop holding the anonymous classes that refer to the
    // activity.
    viewImgMenu.setOnClickListener(null);
    viewImgMenu = null;
    viewImgNotification.setOnClickListener(null);
    viewImgNotification = null;
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
    viewImgSideMenu.setOnClickListener(null);
    viewImgSideMenu = null;
  }
}

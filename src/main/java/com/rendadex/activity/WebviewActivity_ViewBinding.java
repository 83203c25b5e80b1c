/*
 * Binds the views of a WebviewActivity layout into the activity's fields and sends clicks on four
 * image buttons (back, share, rate, menu) to the activity's single onClick method. The constructor
 * does all lookups and listener wiring, and unbind reverses it by nulling the activity's fields
 * and detaching the listeners. The four view fields keep the clickable views so unbind can still
 * reach them after the activity's own fields are cleared. A binding can be unbound only once.
 */
package com.rendadex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendadex.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private WebviewActivity target;

  /**
   * Holds the img_back view only so unbind can remove its click listener; the next three fields do
   * the same for img_share, img_rate and img_menu.
   */
  private View view2131230870;

  private View view2131230881;

  private View view2131230879;

  private View view2131230877;

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewActivity_ViewBinding(final WebviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and this string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230870 = view;
    // Every clickable view routes to the same target.onClick, which must tell the buttons apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rate, "field 'imgRate' and method 'onClick'");
    target.imgRate = Utils.castView(view, R.id.img_rate, "field 'imgRate'", ImageView.class);
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_menu, "field 'imgMenu' and method 'onClick'");
    target.imgMenu = Utils.castView(view, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These five views are bound without listeners, so unbind only has to null the target's fields
    // for them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.smallAdview = Utils.findRequiredViewAsType(source, R.id.small_adview, "field 'smallAdview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewActivity target = this.target;
    // A second unbind fails here rather than going on to the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgShare = null;
    target.imgRate = null;
    target.imgMenu = null;
    target.toolbar = null;
    target.webview = null;
    target.progressBar = null;
    target.tvTitle = null;
    target.smallAdview = null;

    // Detaching each listener drops that anonymous listener's captured reference to target.
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
  }
}

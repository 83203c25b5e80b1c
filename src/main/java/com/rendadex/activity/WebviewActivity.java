/*
 * Opens one page of the site in a WebView. The "from" extra picks both the toolbar title and the
 * last path segment of the URL under Constants.API_BASE_URL. The progress bar shows while a page
 * loads and hides when it finishes, and a banner ad sits below the page. Toolbar clicks are
 * handled in onClick, where sharing reuses the title and the link built in onCreate.
 */
package com.rendadex.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.rendadex.R;
import com.rendadex.base.BaseActivity;
import com.rendadex.util.Constants;

/**
 * Shows the web page of one drawer entry, or the contact page, picked by the "from" extra.
 */
public class WebviewActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_rate)
    ImageView imgRate;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.small_adview)
    LinearLayout smallAdview;
    private String link;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate and before any bound view is used; until then
        // tvTitle, webview and the other fields are null.
        ButterKnife.bind(this);
        // The extra is required: getTitleOf switches on it, and a switch on a null String throws
        // NullPointerException.
        String from = getIntent().getStringExtra("from");
        tvTitle.setText(getTitleOf(from));
        // The key becomes the last path segment, so a key k gives API_BASE_URL + "/" + k. It is
        // kept in a field because the share action sends it too.
        link = Constants.API_BASE_URL + "/" + from;
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps followed links inside this WebView instead of handing
        // them to a browser; the two callbacks here only toggle the progress bar.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webview.loadUrl(link);
        // A 50dp banner is created with Constants.ADVIEWID, added to smallAdview and then asked to
        // load.
        AdView adView = new AdView(this, Constants.ADVIEWID, AdSize.BANNER_HEIGHT_50);
        smallAdview.addView(adView);
        adView.loadAd();
    }

    /**
     * The page's title: the drawer's text for its key.
     */
    private int getTitleOf(String from) {
        // Any non-null key not listed here falls to the default and gets the contact-us title.
        switch (from) {
            case Constants.COLLEGES: return R.string.colleges;
            case Constants.COURSES: return R.string.courses;
            case Constants.UNIVERSITIES: return R.string.universities;
            case Constants.ASKNANSWER: return R.string.ask_and_answer;
            case Constants.BOOKSTORE: return R.string.book_store;
            case Constants.ROUTINES: return R.string.routines;
            case Constants.INTERVIEW_CENTER: return R.string.interview_center;
            case Constants.RESULT_PUBLISHERS: return R.string.result_publisher;
            case Constants.DOWNLOAD_FORMS: return R.string.download_forms;
            case Constants.FAQ: return R.string.faq;
            case Constants.TRAINING_CENTER: return R.string.training_center;
            case Constants.IT_TRAINING_NEPAL: return R.string.it_trainind;
            case Constants.EDUCATIONAL_CONSULTANCY: return R.string.educational_consultancies;
            case Constants.COUNCILS: return R.string.councils;
            case Constants.IMPORTANT_LINKS: return R.string.important_links;
            case Constants.ADVERTISE_WITH_US: return R.string.advertise_with_us;
            default: return R.string.contact_us;
        }
    }

    @OnClick({R.id.img_back, R.id.img_share, R.id.img_rate, R.id.img_menu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_share:
                // The shared text is two lines, the page title and then its full URL, offered
                // through the system chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, tvTitle.getText() + "\n" + link);
                startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"));
                break;
            case R.id.img_rate:
                final String appPackageName = getPackageName();
                // The market: URI opens the store app; if no app handles it,
                // ActivityNotFoundException sends the same package id to the web store page
                // instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
        }
    }
}

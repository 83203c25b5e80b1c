/*
 * Shows a fixed exam-results web page: onCreateView inflates the resultsee layout and loads a
 * hard-coded address into its WebView, leaving the WebView's settings at their defaults and
 * keeping no other state.
 */
package com.rendadex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rendadex.R;
import com.rendadex.base.MasterFragment;

public class ResultSeeFragment extends MasterFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.resultsee, null, false);
        WebView web = view.findViewById(R.id.webview);
        web.loadUrl("https://exam-results.example/");
        return view;
    }


}

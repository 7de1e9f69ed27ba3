package com.selvabex.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.newcity.R;

/**
 * A web page (the 课程表 tile's timetable): loads the Bundle's uri_tag, titled with title_tag.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_main);
        Bundle bundle = getIntent().getExtras();
        toolbar.setTitle(bundle.getString("title_tag"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bundle.getString("uri_tag"));
    }
}

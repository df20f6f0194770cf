package com.belvoto.landawang.activity.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvoto.landawang.R;
import com.belvoto.landawang.app.Config;

/**
 * Job page: loads Config.OPENINGS_INFO for the "id" extra.
 */
public class WebViewActivity extends TitleBaseActivity {

    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.base_web_view);
        setTitleText(getString(R.string.job_detail_title));
        webView = (WebView) findViewById(R.id.base_web_view_webview);
        // Links open inside this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Config.OPENINGS_INFO.replace("{1}", getIntent().getStringExtra("id")));
    }
}

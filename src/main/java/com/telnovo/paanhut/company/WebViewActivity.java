/*
 * Loads one page from the url extra, keeps navigation inside the WebView and titles the screen
 * after each loaded page. Back walks the view's own history before leaving.
 */
package com.telnovo.paanhut.company;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telnovo.paanhut.R;

/**
 * Shows the page named by the "url" extra: a web page (https://...) or a page bundled with the app
 * (file:///android_asset/...). Links open inside the same view.
 */
public class WebViewActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Paan Hut");

        String url = getIntent().getStringExtra("url");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a client keeps followed links in this view rather than handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                // Hidden after the first load and never shown again for later pages.
                progressBar.setVisibility(View.GONE);
                // A page without a title keeps the previous title, starting with "Paan Hut".
                if (view.getTitle() != null && view.getTitle().length() > 0) {
                    setTitle(view.getTitle());
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Back goes back through the pages opened in the view first, then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up calls finish rather than onBackPressed, so it leaves at once without walking the page
        // history.
        finish();
        return true;
    }
}

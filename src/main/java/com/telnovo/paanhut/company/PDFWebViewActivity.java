/*
 * Opens a menu document from the url extra in a zoomable WebView, with a progress bar that is
 * hidden when a page load ends.
 */
package com.telnovo.paanhut.company;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telnovo.paanhut.R;

/**
 * Shows the PDF named by the "url" extra (a shop's menu) in a WebView. A WebView cannot draw a PDF
 * itself, so a web address is opened through the Google Docs viewer; any other address is loaded
 * as it is.
 */
public class PDFWebViewActivity extends AppCompatActivity {

    /**
     * The document address is appended, URL-encoded, after this prefix.
     */
    private static final String PDF_VIEWER_URL = "https://docs.google.com/gview?embedded=true&url=";

    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_web_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Menu");

        // Must be present: the scheme test below reads it directly.
        String url = getIntent().getStringExtra("url");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom is on, but the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Setting a client also keeps navigation inside this view rather than handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                progressBar.setVisibility(View.GONE);
            }
        });

        // The test is case-sensitive, so only lowercase schemes go through the viewer. Encoding
        // keeps characters such as "&", "?" and "=" in the address from being read as the viewer's
        // own parameters.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(PDF_VIEWER_URL + Uri.encode(url));
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

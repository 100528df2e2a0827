/*
 * Shows a page given by URL in a WebView, with a back button, a title bar and a progress bar. A
 * title passed in the intent stays in the title bar; without one, the page's own title is shown.
 * Links with http or https schemes load in the same view, while other schemes are handed to
 * whatever app handles them. The back key steps through the WebView history before it closes the
 * screen.
 */
package com.quarania.kscecs.pub;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;

public class WebActivity extends BaseActivity {
    /**
     * Intent extra keys; the url is required, and the title is optional.
     */
    public static final String EXTRA_STRING_URL = "url";
    public static final String EXTRA_STRING_TITLE = "title";

    private WebView webView;

    /**
     * Passes no title, so a screen started this way shows the page's own title.
     */
    public static void start(Context context, String url) {
        Intent i = new Intent(context, WebActivity.class);
        i.putExtra(EXTRA_STRING_URL, url);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        final String url = getIntent().getStringExtra(EXTRA_STRING_URL);
        Log.d("=====WebActivity", "------------->" + url);
        // A missing or empty url ends the screen at once, before any view is set up.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, R.string.param_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        final String title = getIntent().getStringExtra(EXTRA_STRING_TITLE);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);

        // 设置编码默认utf-8
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);

        webSettings.setLoadsImagesAutomatically(true);


        // 单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.loadUrl(url);

        ProgressBar progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 100 hides the bar; any lower value updates it and shows it again, so a new
                // navigation brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title given in the intent always wins; page titles fill the bar only when none
                // was given.
                if (TextUtils.isEmpty(WebActivity.this.getIntent().getStringExtra("title"))) {
                    TextView tvTitle = findViewById(R.id.tv_title);
                    tvTitle.setText(title);
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each overload acts only on its own API level, so a link is handled once: this
                // one below 21, the request-based one from 21 on.
                return Build.VERSION.SDK_INT < 21 && checkUrl(view, url);
            }

            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return Build.VERSION.SDK_INT >= 21 && checkUrl(view, request.getUrl().toString());
            }

            // Returning true means the WebView should not load the URL itself. Schemes such as
            // tel: or mailto: are sent to an ACTION_VIEW intent. If no app can handle one, the
            // exception is caught and true is still returned, so the WebView does not try to load
            // it. For http and https, the URL is loaded into the same view by hand.
            private boolean checkUrl(WebView view, String url) {
                if (url == null || url.isEmpty()) return false;
                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                //处理http和https开头的url
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first; the screen closes only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

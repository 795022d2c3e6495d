/*
 * Shows web content in one WebView. The caller builds an intent with a type and a URL,
 * getIntentData copies those extras into fields, and initView sets up the WebView and chooses what
 * to load from them. A valid URL in the intent's data takes priority over the URL extra. Links
 * without http go to other apps, later intents that carry data reload the view, Back walks the
 * page history first, and onDestroy clears the cache and form data before destroying the view.
 */
package com.ralvovio.hollow.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import butterknife.BindView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

public class HtmlPage extends BaseActivity {


    /**
     * Parsed from the launching intent's data; it stays null when there is no data or the data is
     * not a valid URL, and then CACHE_url is loaded instead.
     */
    private URL mIntentUrl;
    String CACHE_type;
    String CACHE_url;
    @BindView(R.id.wv_content)
    WebView mWvContent;


    /**
     * The type should be "load_url" or "load_content" for initView to load anything, and urls is
     * only read for "load_url".
     */
    public static Intent getCallingIntent(Context context, String type, String urls) {
        Intent intent = new Intent(context, HtmlPage.class);
        intent.putExtra(INTENT_TYPE, type);

        intent.putExtra(INTENT_TYPE_URL, urls);
        return intent;
    }

    private static final String INTENT_TYPE = "type";
    private static final String INTENT_TYPE_URL = "url";


    @Override
    protected int getLayoutResId() {
        return R.layout.introduce_layout;
    }


    @Override
    protected void getIntentData() {
        CACHE_type = getIntent().getStringExtra(INTENT_TYPE);
        CACHE_url = getIntent().getStringExtra(INTENT_TYPE_URL);
    }


    @Override
    protected void initView() {


        Intent intent = getIntent();
        // getData() returns null for an intent without data, so the toString call throws and the
        // generic catch leaves mIntentUrl null.
        try {
            if (intent != null) {
                mIntentUrl = new URL(intent.getData().toString());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }


        WebSettings webSettings = mWvContent.getSettings();


        // Uses cached resources whenever they exist, even expired ones, and only goes to the
        // network when nothing is cached.
        mWvContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // non-http links are handed to other apps
                if (!url.contains("http")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url));

                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    // Returning true consumes the link even when no app could open it, because the
                    // start failure above is swallowed; returning false below lets the WebView
                    // load URLs containing http, which includes https, itself.
                    return true;
                }
                return false;
            }


            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

            }
        });
        mWvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {

                return super.onJsConfirm(paramWebView, paramString1, paramString2, paramJsResult);
            }
        });
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setAppCacheEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setGeolocationEnabled(true);

        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        // getDir with mode 0 (MODE_PRIVATE) creates or returns an app-private directory, so app
        // cache, databases and geolocation data stay in separate folders owned by the app.
        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());

        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());

        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The type read by getIntentData must already be set: "load_url" gives 0, "load_content"
        // gives 1, and null or any other value leaves -1, so neither case below runs and nothing
        // loads. The null check is needed because a switch on a null String throws
        // NullPointerException.
        int WHAT = -1;
        switch (CACHE_type == null ? "" : CACHE_type) {
            case "load_url":
                WHAT = 0;
                break;
            case "load_content":
                WHAT = 1;
                break;
        }
        switch (WHAT) {
            case 0:
                if (mIntentUrl == null) {
                    mWvContent.loadUrl(CACHE_url);
                } else {
                    mWvContent.loadUrl(mIntentUrl.toString());
                }
                break;
            case 1:
                // Renders an inline HTML string with empty base and history URLs instead of
                // fetching a page.
                mWvContent.loadDataWithBaseURL("", "此处为待加载的html", "text/html", "UTF-8", "");
                break;
        }

        // Runs after loading has started and pushes the current cookies to storage once.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the new intent's data URI is used; its extras are ignored, and nothing happens
        // before the WebView is bound.
        if (intent != null && mWvContent != null && intent.getData() != null) {
            mWvContent.loadUrl(intent.getData().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWvContent.clearCache(true);
        mWvContent.clearFormData();
        mWvContent.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history; the activity closes only when no earlier
        // page remains.
        if (mWvContent != null && mWvContent.canGoBack()) {

            mWvContent.goBack();

        } else {

            finish();

        }
    }
}

// Stand-in for AgentWeb (com.just.agentweb), not the library's code.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * AgentWeb's WebViewClient: drives the indicator and the main-frame error view, and sends links
 * of other schemes (tel:, intent:, app schemes) to the app that handles them, after asking.
 */
public class DefaultWebClient extends WebViewClient {
    /** How a link to another app is opened. */
    public enum OpenOtherPageWays {
        ASK
    }

    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "file", "about", "data",
            "javascript", "blob");

    private final Activity activity;
    private final boolean interceptUnknownUrl;
    private final BaseIndicatorView indicator;
    private final View errorView;
    private boolean mainFrameFailed;

    DefaultWebClient(Activity activity, boolean interceptUnknownUrl, BaseIndicatorView indicator, View errorView) {
        this.activity = activity;
        this.interceptUnknownUrl = interceptUnknownUrl;
        this.indicator = indicator;
        this.errorView = errorView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || WEB_SCHEMES.contains(uri.getScheme().toLowerCase(Locale.ROOT))) {
            return false;
        }
        final Intent intent;
        try {
            intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
        } catch (URISyntaxException e) {
            return interceptUnknownUrl;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            // no app for it: the page stays (intercepted), or WebView shows its error
            return interceptUnknownUrl;
        }
        new AlertDialog.Builder(activity)
                .setMessage("是否离开当前页面，前往其他应用？")
                .setNegativeButton("取消", null)
                .setPositiveButton("前往", (dialog, which) -> {
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // the app went away meanwhile
                    }
                })
                .show();
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mainFrameFailed = false;
        if (indicator != null) {
            indicator.reset();
            indicator.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (errorView != null && !mainFrameFailed) {
            errorView.setVisibility(View.GONE);
        }
        if (indicator != null) {
            indicator.hide();
        }
    }

    /** Called for the main frame only (also on API 23+, through the request form's default). */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mainFrameFailed = true;
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}

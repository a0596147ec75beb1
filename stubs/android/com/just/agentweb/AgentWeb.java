// Stand-in for AgentWeb (com.just.agentweb), not the library's code.
package com.just.agentweb;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.example.chinarailwayoa.R;

import org.json.JSONObject;

/**
 * A WebView put into the caller's parent view, with an optional progress indicator and an error
 * view shown when the main page fails to load. Everything else is handed on to android.webkit.
 */
public final class AgentWeb {
    /** How strictly JavaScript objects are checked before being added (all are safe from API 17). */
    public enum SecurityType {
        STRICT_CHECK
    }

    private final FrameLayout frame;
    private final AgentWebView webView;
    private final WebCreator webCreator = new WebCreator();
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder builder) {
        Activity activity = builder.activity;
        frame = new FrameLayout(activity);
        webView = new AgentWebView(activity);
        webView.setId(R.id.web_parent_layout_id);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final BaseIndicatorView indicator = builder.indicator;
        if (indicator != null) {
            ViewGroup.LayoutParams params = indicator.offerLayoutParams();
            if (params == null) {
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                        activity.getResources().getDisplayMetrics());
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            frame.addView(indicator, params);
        }
        View errorView = null;
        if (builder.errorLayout != 0) {
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayout, frame, false);
            errorView.setVisibility(View.GONE);
            frame.addView(errorView);
            View retry = builder.errorClickId == -1 ? errorView : errorView.findViewById(builder.errorClickId);
            final View shown = errorView;
            if (retry != null) {
                retry.setOnClickListener(v -> {
                    shown.setVisibility(View.GONE);
                    webView.reload();
                });
            }
        }
        webView.setWebViewClient(new DefaultWebClient(activity, builder.interceptUnknownUrl, indicator, errorView));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    indicator.setProgress(newProgress);
                    if (newProgress >= 100) {
                        indicator.hide();
                    }
                }
            }
        });
        builder.parent.addView(frame, builder.parentParams);
    }

    /**
     * Loads the URL once the caller's current main-thread work is done, so the settings and
     * JavaScript objects it adds right after go() apply to this first page.
     */
    public AgentWeb go(final String url) {
        new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(url));
        return this;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    /** Goes back in the web view's history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The back key goes back in the web history; true when it was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public final class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public final class JsInterfaceHolder {
        /** Makes the object's @JavascriptInterface methods callable from the page as window[name]. */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public final class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) frame.getParent();
            if (parent != null) {
                parent.removeView(frame);
            }
            webView.stopLoading();
            webView.destroy();
        }
    }

    public final class JsAccessEntrace {
        /** Calls the page's JavaScript function with the arguments as strings. */
        public void quickCallJs(String function, String... args) {
            StringBuilder script = new StringBuilder(function).append('(');
            for (int i = 0; args != null && i < args.length; i++) {
                script.append(i == 0 ? "" : ",").append(args[i] == null ? "null" : JSONObject.quote(args[i]));
            }
            final String call = script.append(')').toString();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView.evaluateJavascript(call, null);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(call, null));
            }
        }
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams parentParams;
        private BaseIndicatorView indicator;
        private int errorLayout;
        private int errorClickId = -1;
        private boolean interceptUnknownUrl;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            parentParams = params;
            return this;
        }

        public AgentBuilder setCustomIndicator(BaseIndicatorView indicator) {
            this.indicator = indicator;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /** The layout shown when the main page fails; a click on clickViewId (-1: anywhere) reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        /** Links to other apps are opened after asking (the only way offered). */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** Links that no app can open are swallowed instead of loaded. */
        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}

package com.soltarex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltarex.campus.R;

/**
 * Holds the simple web page's views: the top bar with back and title, and the web view. Its layout
 * is common_activity_web_view: the name activity_web_view is the routed web view's layout, and one
 * resource name holds one layout.
 */
public final class ActivityWebViewBinding {
    public final LinearLayout rootView;

    public final View topBar;

    public final TextView btnBack;

    public final TextView tvTitle;

    public final WebView webView;

    public ActivityWebViewBinding(LinearLayout rootView, View topBar, TextView btnBack, TextView tvTitle, WebView webView) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.common_activity_web_view, null, false);
        return new ActivityWebViewBinding(root, root.findViewById(R.id.topBar), root.findViewById(R.id.btnBack),
                root.findViewById(R.id.tvTitle), root.findViewById(R.id.webView));
    }
}

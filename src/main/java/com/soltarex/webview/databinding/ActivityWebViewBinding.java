package com.soltarex.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.feed.widget.StateErrorView;
import com.soltarex.webview.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binding for the web view screen: the title bar with back, title and share, the X5 web view, the
 * error view and the loading container with its spinner.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView btnBack1;

  public final ImageView ivLoading;

  public final FrameLayout loadingView;

  public final TextView share;

  public final StateErrorView stateErrorView;

  public final RelativeLayout titleBar;

  public final TextView tvTitle1;

  public final WebView webView;

  public ActivityWebViewBinding(RelativeLayout rootView, TextView btnBack1, ImageView ivLoading,
      FrameLayout loadingView, TextView share, StateErrorView stateErrorView,
      RelativeLayout titleBar, TextView tvTitle1, WebView webView) {
    this.rootView = rootView;
    this.btnBack1 = btnBack1;
    this.ivLoading = ivLoading;
    this.loadingView = loadingView;
    this.share = share;
    this.stateErrorView = stateErrorView;
    this.titleBar = titleBar;
    this.tvTitle1 = tvTitle1;
    this.webView = webView;
  }

  /**
   * Inflates with no parent and without attaching. Throws a NullPointerException naming the first
   * required id missing from the layout.
   */
  public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_web_view, null, false);

    int id;
    missingId: {
      // The layout root must be a RelativeLayout, otherwise a ClassCastException is thrown.
      RelativeLayout rootLayout = (RelativeLayout) view;
      id = R.id.btn_back1;
      TextView btnBack1 = ViewBindings.findChildViewById(view, id);
      if (btnBack1 == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(view, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(view, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.state_error_view;
      StateErrorView stateErrorView = ViewBindings.findChildViewById(view, id);
      if (stateErrorView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(view, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(view, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(view, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebViewBinding(rootLayout, btnBack1, ivLoading, loadingView, share,
          stateErrorView, titleBar, tvTitle1, webView);
    }

    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Hands the config to BaseWebViewFactory and builds a new XYOriginWebView for the given context on
 * each createWebView call.
 */
package webview;

import android.content.Context;

import com.lorvodex.xywebview.IXYWebView;
import com.lorvodex.xywebview.origin.XYOriginWebView;

import webviewbase.BaseWebViewFactory;
import webviewconfig.WebViewConfig;

public final class OriginWebViewFactory extends BaseWebViewFactory {
	@Override
	public final IXYWebView createWebView(Context context) {
		return new XYOriginWebView(context);
	}

	public OriginWebViewFactory(WebViewConfig config) {
		super(config);
	}
}

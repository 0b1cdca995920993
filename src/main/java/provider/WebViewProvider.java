package provider;

import android.content.Context;

import com.lorvodex.xywebview.IXYWebView;

/** Makes the app's web views (IXYWebView.Factory asks the provider the app set in Holder). */
public interface WebViewProvider {
    IXYWebView create(Context context);

    final class Holder {
        /** The provider the app registers. */
        public static volatile WebViewProvider provider;

        private Holder() {
        }

        public static WebViewProvider get() {
            WebViewProvider current = provider;
            if (current == null) {
                throw new IllegalStateException("no WebViewProvider set");
            }
            return current;
        }
    }
}

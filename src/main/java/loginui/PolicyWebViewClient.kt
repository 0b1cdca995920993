package loginui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.soltarex.account.login.activity.LocalPrivacyPolicyActivity

/**
 * Keeps the policy pages in the screen: a tapped link opens the local page for its path (see
 * LocalPrivacyPolicyActivity.openPolicyFromUrl) instead of loading anything.
 */
class PolicyWebViewClient(private val activity: LocalPrivacyPolicyActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        shouldOverrideUrlLoading(view, request.url.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        LocalPrivacyPolicyActivity.openPolicyFromUrl(activity, view, url)
        return true
    }
}

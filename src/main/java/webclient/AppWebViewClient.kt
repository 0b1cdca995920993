package webclient

import android.webkit.WebViewClient

/**
 * The simple web page's WebViewClient: pages and the links in them load in the same web view, so
 * its history is what the page's back button walks.
 */
open class AppWebViewClient : WebViewClient()

package app.webview2

import com.google.gson.reflect.TypeToken

/**
 * The type of the "campus_2026_cny_enter" config value that ActivityWebViewClient reads: a JSON
 * string.
 */
class ActivityConfigType : TypeToken<String>()

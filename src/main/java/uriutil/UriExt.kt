package uriutil

import android.net.Uri

/** Parses this string as a uri; a blank string or one without a scheme gives null. */
fun String.toUriOrNull(): Uri? {
    if (isBlank()) return null
    val uri = runCatching { Uri.parse(this) }.getOrNull() ?: return null
    return if (uri.scheme.isNullOrEmpty()) null else uri
}

/*
 * Gson type token for a plain String value.
 */
package app.downloader.startup

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>() {}

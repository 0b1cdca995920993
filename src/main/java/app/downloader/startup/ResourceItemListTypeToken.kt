/*
 * Gson type token for a list of StartupResourceInfo entries.
 */
package app.downloader.startup

import com.google.gson.reflect.TypeToken

class ResourceItemListTypeToken : TypeToken<List<StartupResourceInfo>>()

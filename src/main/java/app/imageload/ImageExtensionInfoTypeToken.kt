/*
 * Gson type token for ImageExtensionInfo, used when serializing it to JSON.
 */
package app.imageload

import com.google.gson.reflect.TypeToken

class ImageExtensionInfoTypeToken : TypeToken<ImageExtensionInfo>()

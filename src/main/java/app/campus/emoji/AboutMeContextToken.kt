/*
 * Gson type token that carries the AboutMeContext type for generic deserialization.
 */
package app.campus.emoji

import com.google.gson.reflect.TypeToken
import com.soltarex.feed.model.AboutMeContext

class AboutMeContextToken : TypeToken<AboutMeContext>()

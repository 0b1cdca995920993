/*
 * Gives Gson the full generic type List<AboutMe?>? for deserializing JSON arrays.
 */
package app.messageboard.glue

import com.google.gson.reflect.TypeToken
import com.soltarex.feed.model.AboutMe

internal class AboutMeListTypeToken : TypeToken<List<AboutMe?>?>()

/*
 * Holds a shared default photo index of zero and a Gson Boolean type token.
 */
package album.preview

import app.imageutil.IndexedInitializer
import com.google.gson.reflect.TypeToken

object SharedDefaults {
    @JvmField
    val DEFAULT_PHOTO_INDEX = 0

    init {
        lazy(IndexedInitializer(1))
    }

    class FlagTypeToken : TypeToken<Boolean>() {}
}

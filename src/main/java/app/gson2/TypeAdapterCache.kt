package app.gson2

import account.privacy.BoundedKeyCache
import account.privacy.BoundedValueCache
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.flow.MutableStateFlow

object TypeAdapterCache {

  class BooleanTypeTokenA : TypeToken<Boolean>()
  class BooleanTypeTokenB : TypeToken<Boolean>()

  /**
   * Built on first access; both caches are constructed with a capacity argument of 25.
   */
  val typeCache: Lazy<Any> = lazy(BoundedKeyCache(25))

  val typeCacheAlt: Lazy<Any> = lazy(BoundedValueCache(25))

  /** Whether the feed is in school-manage mode (a like then checks the post's school first); nothing turns it on yet. */
  val isManageMode = MutableStateFlow(false)
}

package app.gson2

import account.privacy.BoundedKeyCache
import account.privacy.BoundedValueCache
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object TypeAdapterCache {

  class BooleanTypeTokenA : TypeToken<Boolean>()
  class BooleanTypeTokenB : TypeToken<Boolean>()

  /**
   * Built on first access; both caches are constructed with a capacity argument of 25.
   */
  val typeCache: Lazy<BoundedKeyCache<Class<*>, Type>> = lazy {
    BoundedKeyCache(25)
  }

  val typeCacheAlt: Lazy<BoundedValueCache<Class<*>>> = lazy {
    BoundedValueCache(25)
  }
}

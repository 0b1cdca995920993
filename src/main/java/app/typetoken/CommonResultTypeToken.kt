package app.typetoken

import com.google.gson.reflect.TypeToken
import com.soltarex.base.widgets.entities.CommonResultBean

/**
 * Subclassing TypeToken keeps the CommonResultBean type available to Gson at runtime.
 */
class CommonResultTypeToken : TypeToken<CommonResultBean>()

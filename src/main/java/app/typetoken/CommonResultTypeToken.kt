/*
 * Captures CommonResultBean as a Gson TypeToken for reflective JSON conversion.
 */
package app.typetoken

import com.google.gson.reflect.TypeToken
import com.lorvodex.batman.bean.CommonResultBean

class CommonResultTypeToken : TypeToken<CommonResultBean>()

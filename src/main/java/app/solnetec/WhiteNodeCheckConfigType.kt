package app.solnetec

import com.google.gson.reflect.TypeToken
import com.lorvodex.android.page.monitor.WhiteNodeCheckConfig

/** * A class to handle the type token for white node check configuration.
 * This class extends the TypeToken class and is used to define the type of the white node configuration.
 */
class WhiteNodeCheckConfigType : TypeToken<WhiteNodeCheckConfig>()

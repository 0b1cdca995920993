package app.rn.page

import com.google.gson.reflect.TypeToken

/**
 * Gson type of the andr_rn_lcp_monitor switch.
 */
class LcpMonitorTypeToken : TypeToken<Int?>()

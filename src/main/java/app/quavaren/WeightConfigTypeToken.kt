package app.quavaren

import com.google.gson.reflect.TypeToken

/**
 * Gson type of the all_rn_lcp_widget_weight config: a weight per LCP content kind.
 */
class WeightConfigTypeToken : TypeToken<Map<String, Double>?>()

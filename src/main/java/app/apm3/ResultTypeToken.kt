/*
 * Subclassing TypeToken keeps the SampleRateConfig type for Gson to parse.
 */
package app.apm3

import com.google.gson.reflect.TypeToken

class ResultTypeToken : TypeToken<ApmSampleRates.SampleRateConfig>()

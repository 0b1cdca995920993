/*
 * Gson type token that captures FeClientTracker's nested FeClientTrackerConfig for
 * deserialization.
 */
package app.track

import com.google.gson.reflect.TypeToken
import com.lorvodex.rn.tracker.FeClientTracker

class FeClientTrackerConfigTypeToken : TypeToken<FeClientTracker.FeClientTrackerConfig>()

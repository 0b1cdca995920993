/*
 * Holds one location fix together with its reverse-geocoded address fields, and saves or restores
 * it in a KvStore. Each field goes under its own key, formed from a caller-given prefix plus a
 * fixed suffix. toKV and fromKV lock on the same per-prefix object, so a read never sees half of a
 * write for that prefix. Both treat a latitude or longitude whose integer part is 0 as "no
 * location": toKV then skips the save, and fromKV returns null. isTimeValid and toDesc work only
 * on the object's current fields.
 */
package app.location

import storage.KvStore
import java.util.concurrent.ConcurrentHashMap

class LocationInfo2 {
    var accuracy: Float = 0f
    var altitude: Double = 0.0
    var cacheScore: Int = 0
    var gpsAccuracyStatus: Int = 0
    var isFake: Boolean = false
    var latitude: Double = 0.0
    var longtitude: Double = 0.0
    var mockGps: Int = 0
    var speed: Float = 0f
    var updateTimeMillis: Long = 0
    var city: String = ""
    var cityCode: String = ""
    var country: String = ""
    var code: String = ""
    var countryCode: String = ""
    var province: String = ""
    var district: String = ""
    var town: String = ""
    var village: String = ""
    var street: String = ""
    var streetNum: String = ""
    var provider: String = ""

    fun isLocationValid(): Boolean {
        // toInt truncates toward zero, so any coordinate strictly between -1 and 1 counts as
        // missing. For example, latitude 0.5 gives false.
        if (latitude.toInt() == 0) {
            return false
        }
        return longtitude.toInt() != 0
    }

    fun toKV(storage: KvStore, key: String) {
        // Takes the same lock as fromKV for this key, so concurrent reads and writes of one prefix
        // are serialized.
        synchronized(getLock(key)) {
            // An invalid fix writes nothing, and any values saved earlier under this prefix stay
            // in place.
            if (latitude.toInt() != 0 && longtitude.toInt() != 0) {
                storage.putString2(key + "_latitude", latitude.toString())
                storage.putString2(key + "_longtitude", longtitude.toString())
                storage.putString2(key + "_speed", speed.toString())
                // Accuracy alone uses the float API, with the value passed before the key.
                storage.putFloat2(accuracy, key + "_accuracy")
                storage.putString2(key + "_altitude", altitude.toString())
                storage.putString2(key + "_city_name", city)
                storage.putString2(key + "_city_code", cityCode)
                storage.putLong2(key + "_update_time", updateTimeMillis)
                storage.putString2(key + "_country_name", country)
                storage.putString2(key + "_code", code)
                storage.putString2(key + "_country_code", countryCode)
                storage.putString2(key + "_province", province)
                storage.putString2(key + "_district", district)
                storage.putString2(key + "_town", town)
                storage.putString2(key + "_village", village)
                storage.putString2(key + "_street", street)
                storage.putString2(key + "_street_number", streetNum)
                storage.putInt2(key + "_mock_gps", mockGps)
                storage.putString2(key + "_provider", provider)
                storage.putInt2(key + "_gpsStatus", gpsAccuracyStatus)
                storage.putBoolean2(key + "_is_fake", isFake)
                storage.putInt2(key + "_cache_score", cacheScore)
            }
        }
    }

    /**
     * True only when the fix is strictly newer than now and younger than cacheInterval. For
     * example, an update 5000 ms ago with an interval of 60000 gives true. A timestamp in the
     * future gives a negative elapsed time and returns false.
     */
    fun isTimeValid(cacheInterval: Long): Boolean {
        val elapsed = System.currentTimeMillis() - updateTimeMillis
        return elapsed > 0 && elapsed < cacheInterval
    }

    /**
     * Single-line debug description with a subset of the fields; string fields are wrapped in
     * single quotes.
     */
    fun toDesc(): String {
        val time = updateTimeMillis
        val score = cacheScore
        val lat = latitude
        val lon = longtitude
        val acc = accuracy
        val cityName = city
        val townName = town
        val villageName = village
        val streetName = street
        val providerName = provider
        val sb = StringBuilder("Loc(")
        sb.append("time=")
        sb.append(time)
        sb.append(", cacheScore=")
        sb.append(score)
        sb.append(", latitude=")
        sb.append(lat)
        sb.append(", longtitude=")
        sb.append(lon)
        sb.append(", accuracy=")
        sb.append(acc)
        sb.append(", city='")
        sb.append(cityName)
        sb.append("', town='")
        sb.append(townName)
        sb.append("', village='")
        sb.append(villageName)
        sb.append("', street='")
        sb.append(streetName)
        sb.append("', provider='")
        sb.append(providerName)
        sb.append("')")
        return sb.toString()
    }

    companion object {
        /**
         * Entries are added for each distinct key and never removed here, so the map grows with
         * the number of prefixes used.
         */
        private val lockMap = ConcurrentHashMap<String, Any>()

        // one lock object per storage key
        private fun getLock(path: String): Any {
            // putIfAbsent makes every caller with the same path get the first lock stored, even
            // when two threads race to create one.
            val lock = Any()
            val existing = lockMap.putIfAbsent(path, lock)
            return existing ?: lock
        }

        fun fromKV(storage: KvStore, key: String): LocationInfo2? {
            synchronized(getLock(key)) {
                val info = LocationInfo2()
                info.latitude = storage.getString(key + "_latitude", "0.0").toDouble()
                info.longtitude = storage.getString(key + "_longtitude", "0.0").toDouble()
                // Same truncating zero test as isLocationValid, so anything toKV refused to write,
                // or never wrote, reads back as null.
                if (info.latitude.toInt() == 0 || info.longtitude.toInt() == 0) {
                    return null
                }
                info.speed = storage.getString(key + "_speed", "0.0").toFloat()
                info.accuracy = storage.getFloat(key + "_accuracy")
                info.altitude = storage.getString(key + "_altitude", "0.0").toDouble()
                info.city = storage.getString(key + "_city_name", "")
                info.cityCode = storage.getString(key + "_city_code", "")
                info.updateTimeMillis = storage.getLong(key + "_update_time")
                info.country = storage.getString(key + "_country_name", "")
                info.code = storage.getString(key + "_code", "")
                info.countryCode = storage.getString(key + "_country_code", "")
                info.province = storage.getString(key + "_province", "")
                info.district = storage.getString(key + "_district", "")
                info.town = storage.getString(key + "_town", "")
                info.village = storage.getString(key + "_village", "")
                info.street = storage.getString(key + "_street", "")
                info.streetNum = storage.getString(key + "_street_number", "")
                info.mockGps = storage.getInt(key + "_mock_gps", 0)
                info.provider = storage.getString(key + "_provider", "")
                info.gpsAccuracyStatus = storage.getInt(key + "_gpsStatus", 0)
                info.isFake = storage.getBoolean(key + "_is_fake", false)
                info.cacheScore = storage.getInt(key + "_cache_score", 0)
                return info
            }
        }
    }
}

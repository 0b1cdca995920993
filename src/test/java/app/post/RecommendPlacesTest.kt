/*
 * Each test seeds the shared backend "pois" table with place rows, asks a RecommendLocationManager
 * to fetch around 31.2, 121.4, and waits up to 10 s on its `results` flow. The tests then check
 * the order of the places, the copy the manager saves in its KvStore, and that a second manager
 * restores that copy. They also check that two quick fetches produce one answer. The last test
 * calls `resolveCoordinates` directly, with no backend.
 */
package app.post

import app.post.recommend.RecommendLocationManager
import backend.Backend
import com.google.gson.JsonObject
import com.soltarex.common.account.data.CampusInfo
import com.soltarex.common.account.data.PointLocation
import com.soltarex.common.account.data.School
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.KvStore

/** The post entrance's recommended places: the campus place search, nearest first, kept for reuse. */
@RunWith(RobolectricTestRunner::class)
class RecommendPlacesTest {

    /**
     * Builds a row in the form the "pois" table holds: an id, a name, and a nested location object
     * with latitude and longitude.
     */
    private fun place(id: String, name: String, latitude: Double, longitude: Double) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        add("location", JsonObject().apply {
            addProperty("latitude", latitude)
            addProperty("longitude", longitude)
        })
    }

    /** A new manager brings back the places an earlier test saved: each test starts without them. */
    @Before
    fun clearSavedPlaces() {
        KvStore.forName("_post_recommend_location_key").clearAll()
    }

    @Test
    fun recommendsTheNearestPlacesFirstAndKeepsThem() = runBlocking {
        // The Stadium row is 0.1 degrees off the fetch point on both axes, and the Library row is
        // 0.001 off, so the Library must sort first.
        Backend.table("pois").add(place("rec-far", "Stadium", 31.30, 121.50))
        Backend.table("pois").add(place("rec-near", "Library", 31.201, 121.401))
        val manager = RecommendLocationManager()

        manager.fetchRecommendLocation(31.2, 121.4)

        // Takes the first non-empty emission, so an initial empty list does not end the wait.
        val places = withTimeout(10_000) { manager.results.first { it.isNotEmpty() } }
        // Keeps only the "rec-" ids, so rows that other tests add to the same table cannot change
        // the order being checked.
        assertEquals(listOf("rec-near", "rec-far"), places.map { it.id }.filter { it.startsWith("rec-") })
        // The cache may be written after the list is emitted, so this polls every 20 ms until it
        // is filled.
        withTimeout(10_000) { while (manager.getCachedResults().isEmpty()) delay(20) }
        assertEquals(places, manager.getCachedResults())
    }

    @Test
    fun aNewManagerRestoresTheSavedPlaces() = runBlocking {
        Backend.table("pois").add(place("kept-hall", "Hall", 31.203, 121.403))
        val manager = RecommendLocationManager()

        manager.fetchRecommendLocation(31.2, 121.4)

        val places = withTimeout(10_000) { manager.results.first { list -> list.any { it.id == "kept-hall" } } }
        val store = KvStore.forName("_post_recommend_location_key")
        // Polls the raw stored string until it holds the id, so the manager built on the next line
        // has a saved copy to restore.
        withTimeout(10_000) { while (!store.getString("_recommend_location_cache", "").contains("kept-hall")) delay(20) }
        // This new manager is never asked to fetch, so any places it emits come from storage.
        val restored = withTimeout(10_000) { RecommendLocationManager().results.first { it.isNotEmpty() } }
        assertEquals(places, restored)
    }

    @Test
    fun aSecondFetchWhileOneRunsAsksNoMore() = runBlocking {
        Backend.table("pois").add(place("once-cafe", "Cafe", 31.202, 121.402))
        val manager = RecommendLocationManager()
        val answers = java.util.concurrent.atomic.AtomicInteger()
        // The collector runs on Dispatchers.Default beside runBlocking's thread, and the 100 ms
        // delay lets it subscribe before the fetches start.
        val counting = launch(Dispatchers.Default) {
            manager.results.collect { list -> if (list.any { it.id == "once-cafe" }) answers.incrementAndGet() }
        }
        delay(100)

        manager.fetchRecommendLocation(31.2, 121.4)
        manager.fetchRecommendLocation(31.2, 121.4)

        withTimeout(10_000) { while (answers.get() == 0) delay(20) }
        // After the first answer, waits one more second so that a second answer would have time to
        // arrive and be counted.
        delay(1_000)
        counting.cancel()
        assertEquals(1, answers.get())
    }

    @Test
    fun withoutAFixTheCampusLocationIsAskedFor() {
        val school = School(campusInfo = CampusInfo(campusLocation = PointLocation(30.5, 114.3)))
        // A 0.0, 0.0 fix is replaced by the school's campus point, 30.5, 114.3.
        assertEquals(30.5 to 114.3, RecommendLocationManager.resolveCoordinates(0.0, 0.0, school))
        assertEquals(31.2 to 121.4, RecommendLocationManager.resolveCoordinates(31.2, 121.4, school))
        // With latitude 0.0 but no school, the pair comes back unchanged.
        assertEquals(0.0 to 121.4, RecommendLocationManager.resolveCoordinates(0.0, 121.4, null))
    }
}

package app.memory.strategy

import app.monitor.WaterLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.StorageMonitor

/**
 * The storage probe, as the resource monitor asks it for a water level.
 */
@RunWith(RobolectricTestRunner::class)
class StorageCheckStrategyTest {

    @Test
    fun aStorageProbeReportsALevel() {
        assertEquals(WaterLevel.WATER_LEVEL_NORMAL, StorageCheckStrategy(StorageMonitor()).waterLevel)
    }
}

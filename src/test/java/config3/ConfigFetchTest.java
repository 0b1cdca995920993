/*
 * Class-level setup starts the fake Backend and puts one row into its system_configs table before
 * any test runs, so the fetch that the app's start triggers finds it. Class-level teardown empties
 * that table and the product and version stores. The test waits for a stored version, reads the
 * value through ConfigHolder.instance, and compares the version with the hash of the fetched
 * key/value JSON.
 */
package config3;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.locks.LockSupport;

import backend.Backend;
import storage.KvStore;

/**
 * The app's start fetches the system configs the server holds (ConfigService) into the config
 * center's production store and keeps the set's hash as the stored version.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest {

    @BeforeClass
    public static void serverHoldsAConfig() {
        Backend.start();
        JsonObject row = new JsonObject();
        row.addProperty("key", "test_fetched_detect_count");
        row.addProperty("value", "12");
        Backend.table("system_configs").add(row);
    }

    @AfterClass
    public static void dropTheConfig() {
        Backend.table("system_configs").clear();
        KvStore.forName("config_product_mmkv").clearAll();
        KvStore.forName("config_version_mmkv").clearAll();
    }

    @Test
    public void theStartStoresTheServersConfigsAndTheirHash() {
        // Asking for the application context starts the application, and that starts the fetch.
        ApplicationProvider.getApplicationContext();
        KvStore version = KvStore.forName("config_version_mmkv");
        // Polls up to 500 times at 10 ms each, about five seconds, until a version is stored.
        for (int i = 0; i < 500 && version.getString("version", "").isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(10_000_000L);
        }
        assertEquals(12, (int) ConfigHolder.instance.getValue("test_fetched_detect_count", Integer.class, 100));
        // The version is String.hashCode of the one-entry JSON, written in lowercase hex by
        // Integer.toHexString; the value stays the string "12".
        assertEquals(Integer.toHexString("{\"test_fetched_detect_count\":\"12\"}".hashCode()), version.getString("version", ""));
    }
}

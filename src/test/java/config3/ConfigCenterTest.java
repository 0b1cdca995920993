package config3;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.locks.LockSupport;

import storage.KvStore;

/**
 * The config center that the app's start opens: values stored for the production environment are
 * read through ConfigHolder, the override (development) store hides them, and a missing key gives
 * the caller's default.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterTest {

    @After
    public void removeStoredKeys() {
        KvStore.forName("config_product_mmkv").clearAll();
        KvStore.forName("config_develop_mmkv").clearAll();
    }

    @Test
    public void startOpensTheStoresAndAnOverrideHidesTheProductionValue() {
        ApplicationProvider.getApplicationContext();
        // The start's fetch of the server's configs replaces the stored ones: let it land first.
        for (int i = 0; i < 500 && KvStore.forName("config_version_mmkv").getString("version", "").isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(10_000_000L);
        }
        KvStore.forName("config_product_mmkv").putString2("test_scroll_view_detect_count", "7");
        KvStore.forName("config_product_mmkv").putString2("test_rn_black_detect_count", "30");
        KvStore.forName("config_develop_mmkv").putString2("test_rn_black_detect_count", "40");

        XYConfigCenterImpl center = ConfigHolder.instance;
        assertEquals(7, (int) center.getValue("test_scroll_view_detect_count", Integer.class, 100));
        assertEquals(40, (int) center.getNonNullValueJustOnce("test_rn_black_detect_count", Integer.class, 100));
        assertEquals(100, (int) center.getValue("test_absent_key", Integer.class, 100));
    }
}

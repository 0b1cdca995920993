package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KvStoreTest {

    @Test
    public void valuesAreKeptPerStoreAndSeenByEveryHandleOnIt() {
        Application app = ApplicationProvider.getApplicationContext();
        KvStore.init(app);

        KvStore.forName("login").putString2("token", "t-1");
        KvStore.forName("login").putInt2("count", 3);
        KvStore.getDefault().putBoolean2("guide_shown", true);

        KvStore again = KvStore.forName("login");
        assertEquals("t-1", again.getString("token", ""));
        assertEquals(3, again.getInt("count", 0));
        assertEquals("", KvStore.forName("other").getString("token", ""));
        assertTrue(KvStore.getDefault().getBoolean("guide_shown", false));

        again.remove2("token");
        assertFalse(KvStore.forName("login").containsKey("token"));
        again.clearAll();
        assertEquals(0, KvStore.forName("login").getInt("count", 0));
    }
}

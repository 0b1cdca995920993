package com.soltarex.campus;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import app.post.recommend.RecommendLocationManager;
import com.lorvodex.utils.XYUtilsCenter;
import config3.ConfigHolder;
import config3.XYConfigCenterImpl;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import com.therouter.InnerTheRouterContentProviderKt;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The app's Application as a device runs it: there TheRouter's content provider (in the manifest) is
 * created before Application.onCreate and hands the router the application context. Robolectric
 * creates no provider before the Application (robolectric/robolectric#8461), and the router's state
 * outlives one test, so this hands it each test's Application first, then runs the app's own start.
 * Test classes with another Robolectric configuration run in another class loader with a backend
 * replacement of their own, so the start first points the app's base URL at this loader's one.
 * XYUtilsCenter keeps the first Application it is given, as one process has one: each test's new
 * Application is handed over as a fresh process would, so the current page is this test's. The
 * config center (one per process) pins each key's first read: each test starts with none pinned.
 * The same holds for androidx.startup's provider (in the manifest), which attaches the process
 * lifecycle to the Application before onCreate: it is created here, and its initializer and the
 * process lifecycle's activity counts, which outlive one test, start afresh for each Application.
 * A test's activities die with its process on a device; Robolectric ends each test by terminating
 * the Application and destroys none of them, though one JVM runs every test class: their view
 * models, coroutines and listeners would answer in a later test. They are destroyed at the end, and
 * the backend replacement's tables are emptied (a class's @BeforeClass rows reach its first test).
 * robolectric.properties names it.
 */
public class TestCampusApplication extends CampusApplication {

    @Override
    public void onCreate() {
        backend.Backend.start();
        if (XYUtilsCenter.appContext != null) {
            XYUtilsCenter.appContext.unregisterActivityLifecycleCallbacks(XYUtilsCenter.activityTracker);
        }
        XYUtilsCenter.activityTracker.activityStack.clear();
        XYUtilsCenter.appContext = null;
        // The composer's place recommendations (one manager a process) would hold an earlier
        // test's fetch, still running, which skips this test's own.
        RecommendLocationManager.Companion.setInstance(null);
        try {
            Field pinned = XYConfigCenterImpl.class.getDeclaredField("valueCache");
            pinned.setAccessible(true);
            ((Map<?, ?>) pinned.get(ConfigHolder.instance)).clear();
            // FileProvider keeps each authority's roots, which are this test's folders.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        InnerTheRouterContentProviderKt.setContext(this);
        try {
            Field initializer = AppInitializer.class.getDeclaredField("sInstance");
            initializer.setAccessible(true);
            initializer.set(null, null);
            Object process = ProcessLifecycleOwner.get();
            for (String name : new String[] {"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
                Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(process, name.endsWith("Sent") ? (Object) true : (Object) 0);
            }
            new InitializationProvider().attachInfo(this, getPackageManager().getProviderInfo(
                    new ComponentName(this, InitializationProvider.class), PackageManager.GET_META_DATA));
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        for (Activity left : new ArrayList<>(XYUtilsCenter.activityTracker.activityStack)) {
            if (!left.isDestroyed()) ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(left);
        }
        backend.Backend.INSTANCE.getTables().clear();
        super.onTerminate();
    }
}

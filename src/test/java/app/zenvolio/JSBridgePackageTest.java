/*
 * Checks how JSBridgePackage builds its native module list from the static moduleFactory. With no
 * factory set, it yields a single module named ReactJSBridge and no view managers. With a factory
 * set, it yields exactly the module that factory returns, built from the context the package was
 * handed.
 */
package app.zenvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lorvodex.rn.bridge.ReactJSBridgeModule;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The RN host's JS bridge package: it lists one bridge module, the plain ReactJSBridgeModule, or
 * the one the module factory that the RN start injects builds for the context.
 */
@RunWith(RobolectricTestRunner.class)
public class JSBridgePackageTest {

    @After
    public void clearFactory() {
        // moduleFactory is static, so it outlives the test. Clearing it after each test keeps
        // later packages on the default module.
        JSBridgePackage.moduleFactory = null;
    }

    @Test
    public void listsTheBridgeModuleOrTheInjectedFactorysOne() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());

        List<NativeModule> modules = new JSBridgePackage().createNativeModules(context);
        assertEquals(1, modules.size());
        assertEquals("ReactJSBridge", modules.get(0).getName());
        assertEquals(0, new JSBridgePackage().createViewManagers(context).size());

        ReactJSBridgeModule injected = new ReactJSBridgeModule(context);
        JSBridgePackage.moduleFactory = ctx -> {
            // Asserting inside the factory proves the package passes its own context through, not
            // some other one.
            assertSame(context, ctx);
            return injected;
        };
        List<NativeModule> withFactory = new JSBridgePackage().createNativeModules(context);
        assertEquals(1, withFactory.size());
        assertSame(injected, withFactory.get(0));
    }
}

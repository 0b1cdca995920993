/*
 * Reanimated package whose React instance manager is a public field set by its owner;
 * getReactInstanceManager returns null until that field is assigned.
 */
package app.zalbebex;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.swmansion.reanimated.ReanimatedPackage;

public final class ZalbebexManagerPackage extends ReanimatedPackage {
    public ReactInstanceManager reactInstanceManager;

    @Override
    public final ReactInstanceManager getReactInstanceManager(ReactApplicationContext context) {
        return (this.reactInstanceManager == null) ? null : reactInstanceManager;
    }

}

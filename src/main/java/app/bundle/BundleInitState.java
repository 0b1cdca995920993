package app.bundle;

import app.zalsavan.ReactBundleManager;

import com.lorvodex.utils.XYUtilsCenter;

/** Whether a bundle has been unzipped (its files are on disk), asked before an RN page is made. */
public final class BundleInitState {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public boolean hasInit(String bundleType) {
            return ReactBundleManager.INSTANCE.isBundleReady(XYUtilsCenter.getApplication(), bundleType);
        }
    }
}

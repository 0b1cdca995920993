/*
 * Holds the key-value store named web_rn_resouce_rule, created once at class load; loading fails
 * unless the app container already has a provider manager.
 */
package prerequest;

import app.bootstrap.AppContainer;

import fz.d;

import storage.KvStoreProvider;

public final class ResourceRuleHolder {

    public static final KvStoreProvider resourceRules;

    static {
        try {
            d instanceLazy = AppContainer.instanceLazy;
            if (AppContainer.Companion.getInstance().providerManager == null) {
                // Because this escapes the static initializer, it surfaces as
                // ExceptionInInitializerError on first use and as NoClassDefFoundError afterwards.
                throw new Exception("请先初始化 AppProviderManager");
            }
            resourceRules = new KvStoreProvider("web_rn_resouce_rule");
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows the original throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

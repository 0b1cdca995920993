/*
 * Function0 that returns either the version or the appAlias field of an AppParamsProvider, chosen
 * by the index given at construction and read fresh on each invoke.
 */
package app.network.call;

import kotlin.jvm.functions.Function0;

public final class ConfigValueSupplier implements Function0 {
    public final int index;
    public final AppParamsProvider owner;

    public ConfigValueSupplier(AppParamsProvider owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int which = this.index;
        AppParamsProvider owner = this.owner;
        // Index 0 gives version; every other index, not only 1, gives appAlias.
        switch (which) {
            case 0:
                return owner.version;
            default:
                return owner.appAlias;
        }
    }
}

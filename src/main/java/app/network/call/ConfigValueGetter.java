/*
 * Function0 that returns either the platform or the project id field of an AppParamsProvider,
 * chosen by the index given at construction and read fresh on each invoke.
 */
package app.network.call;

import kotlin.jvm.functions.Function0;

public final class ConfigValueGetter implements Function0 {
    public final int index;
    public final AppParamsProvider owner;

    public ConfigValueGetter(AppParamsProvider owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int which = this.index;
        AppParamsProvider owner = this.owner;
        // Index 0 gives platform; every other index, not only 1, gives projectId.
        switch (which) {
            case 0:
                return owner.platform;
            default:
                return owner.projectId;
        }
    }
}

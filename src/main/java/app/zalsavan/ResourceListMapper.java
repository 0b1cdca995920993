package app.zalsavan;

import kotlin.jvm.functions.Function1;

/**
 * Unwraps an ApiResponse to its ReactConfig payload (the resource list); any other payload type throws
 * ClassCastException.
 */
public final class ResourceListMapper extends kotlin.jvm.internal.Lambda implements Function1 {

    public static final ResourceListMapper instance = new ResourceListMapper();

    public ResourceListMapper() {
        super(1);
    }

    @Override // function.Function1
    public final Object invoke(Object obj) {
        return (app.bundle.ReactConfig) ((app.network.ApiResponse) obj).getData();
    }
}

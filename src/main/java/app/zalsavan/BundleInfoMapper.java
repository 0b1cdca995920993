/*
 * Unwraps an ApiResponse to its ReactBundleInfo payload through a shared stateless instance; a
 * payload of any other type throws ClassCastException.
 */
package app.zalsavan;

import kotlin.jvm.functions.Function1;

public final class BundleInfoMapper extends kotlin.jvm.internal.Lambda implements Function1 {

    public static final BundleInfoMapper instance = new BundleInfoMapper();

    public BundleInfoMapper() {
        super(1);
    }

    @Override // function.Function1
    public final Object invoke(Object obj) {
        return (app.bundle.ReactBundleInfo) ((app.network.ApiResponse) obj).getData();
    }
}

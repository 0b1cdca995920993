package app.image3;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Static holder for HEIF decode settings; it has no instance state.
 */
public final class HeifConfig {

    // Thread count for HEIF decoding, read once from the experiment config.
    public static final Lazy<Integer> heifThreadCount = LazyKt.lazy(ThreadCountLoader.INSTANCE);

}

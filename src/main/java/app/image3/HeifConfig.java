package app.image3;

import runtime.Lazy2;

/**
 * Static holder for HEIF decode settings; it has no instance state.
 */
public final class HeifConfig {

    // Thread count for HEIF decoding, read once from the experiment config.
    public static final Lazy2<Integer> heifThreadCount = new Lazy2(ThreadCountLoader.INSTANCE);

}

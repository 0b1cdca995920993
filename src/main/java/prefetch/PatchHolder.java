/*
 * Holds a mutable patch path and a lazily created XyFolderPatch built by XyPatchFactory.
 */
package prefetch;

import kotlin.LazyKt;

import kotlin.Lazy;


public final class PatchHolder {
    public static String patchPath;
    public static final Lazy patchLazy = LazyKt.lazy(XyPatchFactory.INSTANCE);
}

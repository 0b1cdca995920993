package prefetch;

import lazy.Lazy2;

public final class PatchHolder {
    public static String patchPath;
    /**
     * Wraps XyPatchFactory, whose invoke builds a new XyFolderPatch.
     */
    public static final Lazy2 patchLazy = new Lazy2(XyPatchFactory.INSTANCE);
}

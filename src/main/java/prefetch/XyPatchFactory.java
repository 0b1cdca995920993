/*
 * Zero-argument function whose invoke creates a new XyFolderPatch on each call; PatchHolder wraps
 * INSTANCE in a Kotlin lazy, so only the first access through patchLazy builds one.
 */
package prefetch;

import kotlin.jvm.internal.Lambda;

import com.lorvodex.prefetch.bspatch.XyFolderPatch;

import kotlin.jvm.functions.Function0;


public final class XyPatchFactory extends Lambda implements Function0 {
    public static final XyPatchFactory INSTANCE = new XyPatchFactory();

    public XyPatchFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new XyFolderPatch();
    }
}

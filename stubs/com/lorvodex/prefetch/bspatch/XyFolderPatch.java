// Stand-in for the in-house folder patcher (com.lorvodex.prefetch.bspatch; a private library whose
// bsdiff work is native, not served): applies a downloaded patch of a bundle folder to the old
// folder, writing the new folder. The patch format is the maker's own, so no patch can be applied
// here: every call fails with XyBsPatchException, which the app takes as a failed hot update.
package com.lorvodex.prefetch.bspatch;

import java.io.File;

public final class XyFolderPatch {
    public void d(String oldDir, String newDir, String patchPath) throws XyBsPatchException {
        if (!new File(patchPath).isFile()) {
            throw new XyBsPatchException("patch file not found: " + patchPath);
        }
        throw new XyBsPatchException("folder patch format not supported: " + patchPath);
    }
}

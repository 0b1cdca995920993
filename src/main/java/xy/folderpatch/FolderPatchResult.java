/*
 * Immutable value holding a success flag and an error message that may be null. Equality needs
 * both the flag and the message to match, with two null messages equal, and hashCode is built from
 * the same two fields.
 */
package xy.folderpatch;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppHelpers;


public final class FolderPatchResult {
    public final boolean result;
    public final String errMsg;

    public FolderPatchResult(boolean result, String errMsg) {
        this.result = result;
        this.errMsg = errMsg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FolderPatchResult)) {
            return false;
        }
        FolderPatchResult folderPatchResult = (FolderPatchResult) obj;
        if (this.result != folderPatchResult.result) {
            return false;
        }
        return Intrinsics.areEqual(this.errMsg, folderPatchResult.errMsg);
    }

    @Override
    public final int hashCode() {
        // The flag counts 31 when true: true with a null message hashes to 31, false with "x" to
        // 120.
        int resultHash = (this.result ? 1 : 0) * 31;
        String str = this.errMsg;
        return resultHash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("XyFolderPatchResult(result=");
        builder.append(this.result);
        builder.append(", errMsg=");
        return AppHelpers.appendStringChar(builder, this.errMsg, ')');
    }
}

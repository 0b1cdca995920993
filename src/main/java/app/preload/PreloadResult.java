/*
 * Result value with no fields: every instance is equal to every other, hashes to zero and prints
 * the same fixed failure text.
 */
package app.preload;

/**
 * 预渲染结果
 */
public final class PreloadResult {

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PreloadResult)) {
            return false;
        }
        // Comparing null with null is always equal, so this check never returns false.
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "Result(success=false, errorType=null, errorMsg=null)";
    }
}

/*
 * Immutable decode result whose identity is its text: equals and hashCode look only at text, and
 * the single constructor leaves rawBytes and resultPoints null.
 */
package app.scanner.camera;

import java.util.Arrays;

import app.codec.AppHelper;
import unnamed.TextHashUtils;

public final class QrCodeResult {
    public final String text;
    public final byte[] rawBytes;
    public final AppHelper[] resultPoints;

    public QrCodeResult(String text) {
        this.text = text;
        this.resultPoints = null;
        this.rawBytes = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class<?> cls = obj != null ? obj.getClass() : null;
        // An exact class match is required, so any object that is not a QrCodeResult, including
        // null, is unequal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(QrCodeResult.class, cls)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.text, ((QrCodeResult) obj).text);
    }

    @Override
    public final int hashCode() {
        // Calls text.hashCode() directly, so text must be non-null when this is used as a hash
        // key.
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        String points = Arrays.toString(this.resultPoints);
        String bytes = Arrays.toString(this.rawBytes);
        StringBuilder sb = new StringBuilder("Result(text=");
        // Format is always printed as null, and unset rawBytes and resultPoints print as "null"
        // through Arrays.toString.
        TextHashUtils.appendAllFour(sb, this.text, ", resultPoints=", points, ", format=");
        sb.append((Object) null);
        sb.append(", rawBytes=");
        sb.append(bytes);
        sb.append(")");
        return sb.toString();
    }
}

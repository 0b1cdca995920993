/*
 * Holds one startup stage's result. The stage name is fixed, while errorCode and errorMessage
 * start as null and can be assigned later. equals, hashCode and toString all use the three fields,
 * so a record's hash changes when an error field is set.
 */
package app.track;

import kotlin.jvm.internal.Intrinsics;

public final class RevanStartupLinkRecord {
    public final String stage;
    public String errorCode;
    public String errorMessage;

    public RevanStartupLinkRecord(String stage) {
        this.stage = stage;
        this.errorCode = null;
        this.errorMessage = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RevanStartupLinkRecord)) {
            return false;
        }
        RevanStartupLinkRecord other = (RevanStartupLinkRecord) obj;
        // Intrinsics.areEqual treats two nulls as equal, so records with unset errors compare
        // equal when their stages match.
        if (!Intrinsics.areEqual(this.stage, other.stage) || !Intrinsics.areEqual(this.errorCode, other.errorCode) || !Intrinsics.areEqual(this.errorMessage, other.errorMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // stage is dereferenced directly and must be non-null, while null error fields count as 0.
        // For stage "A" with no errors: 65*31 = 2015, then (2015 + 0)*31 = 62465, plus 0.
        int stageHash = this.stage.hashCode() * 31;
        String errorCode = this.errorCode;
        int messageHash = 0;
        int codeHash = errorCode == null ? 0 : errorCode.hashCode();
        int combined = (stageHash + codeHash) * 31;
        String errorMessage = this.errorMessage;
        if (errorMessage != null) {
            messageHash = errorMessage.hashCode();
        }
        return combined + messageHash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("RevanStartupLinkRecordInfo(stage=");
        stringBuilder.append(this.stage);
        stringBuilder.append(", errorCode=");
        stringBuilder.append(this.errorCode);
        stringBuilder.append(", errorMessage=");
        stringBuilder.append(this.errorMessage);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

}

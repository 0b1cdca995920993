/*
 * Gson-mapped holder for a push message's "cmd" field, with equality, hash and text form based
 * only on that command.
 */
package campus.push;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import unnamed.MixedMathStringUtils;

public final class CampusNotificationBean {

    @SerializedName("cmd")
    private String command;

    public final String getCommand() {
        return command;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CampusNotificationBean)) {
            return false;
        }
        CampusNotificationBean other = (CampusNotificationBean) obj;
        // Intrinsics.areEqual treats two null commands as equal, matching hashCode's 0 for null so
        // equal beans always hash the same.
        if (!Intrinsics.areEqual(this.command, other.command)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return command == null ? 0 : command.hashCode();
    }

    @Override
    public final String toString() {
        return MixedMathStringUtils.concat3Strings("CampusNotificationBean(command=", command, ")");
    }
}

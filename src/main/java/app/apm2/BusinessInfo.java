/*
 * Immutable holder for the code, message and success flag parsed from an API response body, with
 * value equality over all three fields.
 */
package app.apm2;

import kotlin.jvm.internal.Intrinsics;

import unnamed.TextHashUtils;


/**
 * 业务响应信息数据类
 */
public final class BusinessInfo {
    public final int businessCode;
    public final String businessMsg;
    public final boolean businessSuccess;

    public BusinessInfo(int businessCode, String businessMsg, boolean businessSuccess) {
        this.businessCode = businessCode;
        this.businessMsg = businessMsg;
        this.businessSuccess = businessSuccess;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BusinessInfo)) {
            return false;
        }
        BusinessInfo other = (BusinessInfo) o;
        if (this.businessCode != other.businessCode) {
            return false;
        }
        // Intrinsics.areEqual treats two null messages as equal.
        if (!Intrinsics.areEqual(businessMsg, other.businessMsg)) {
            return false;
        }
        return businessSuccess == other.businessSuccess;
    }

    @Override
    public final int hashCode() {
        // The hash is (code*31 + msgHash)*31 + Boolean.hashCode(success), with 0 used for a null
        // message. For code 0, a null message and true, this gives 0, then 0, then 1231.
        int result = Integer.hashCode(businessCode) * 31;
        String msg = this.businessMsg;
        int msgHash = (result + (msg == null ? 0 : msg.hashCode())) * 31;
        return Boolean.hashCode(businessSuccess) + msgHash;
    }

    @Override
    public final String toString() {
        return TextHashUtils.appendBooleanAndString(new StringBuilder("BusinessInfo(businessCode=").append(businessCode)
                .append(", businessMsg=").append(businessMsg)
                .append(", businessSuccess="), businessSuccess, ")");
    }
}

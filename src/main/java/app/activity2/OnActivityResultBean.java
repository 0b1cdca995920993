/*
 * Holds one activity result: request code, result code and an optional Intent. equals, hashCode
 * and toString cover all three fields in that order.
 */
package app.activity2;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class OnActivityResultBean {

    public final int requestCode;

    public final int resultCode;

    public final Intent data;

    // 构造函数
    public OnActivityResultBean(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnActivityResultBean)) {
            return false;
        }

        OnActivityResultBean bean = (OnActivityResultBean) other;
        if (this.requestCode != bean.requestCode) {
            return false;
        }
        if (this.resultCode != bean.resultCode) {
            return false;
        }
        // Intrinsics.areEqual handles null Intents. Intent does not override equals, so two beans
        // match only when they share the same Intent object or both have none.
        if (!Intrinsics.areEqual(this.data, bean.data)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.requestCode);
        result = (result * 31) + Integer.hashCode(this.resultCode);
        Intent intent = this.data;
        int ret2 = result * 31;
        // A null Intent contributes 0; for example, codes 1 and -1 with no data give (1*31 +
        // -1)*31 = 930.
        return ret2 + (intent == null ? 0 : intent.hashCode());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("OnActivityResultBean(requestCode=");
        sb.append(this.requestCode);
        sb.append(", resultCode=");
        sb.append(this.resultCode);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(')');
        return sb.toString();
    }
}

/*
 * Holds three cross-school on/off switches that Gson reads from camelCase JSON keys, with
 * equality, hashing and the text form covering all three.
 */
package app.campus;

import com.google.gson.annotations.SerializedName;

import unnamed.ComposeUiUtils;
import unnamed.MultiListenerHelper;
import unnamed.TextHashUtils;

public final class SwitchSettings {
    @SerializedName("crossSchoolCommentSwitch")
    private final boolean crossSchoolCommentSwitch;
    @SerializedName("crossSchoolPostSwitch")
    private final boolean crossSchoolPostSwitch;
    @SerializedName("crossSchoolStatementSwitch")
    private final boolean crossSchoolStatementSwitch;

    /**
     * Delegates to the int constructor so that Gson has a no-argument path. Each switch is then
     * false unless the JSON sets it to true.
     */
    public SwitchSettings() {
        this(0);
    }

    // The argument is ignored; every switch starts out off.
    public SwitchSettings(int ignored) {
        this.crossSchoolCommentSwitch = false;
        this.crossSchoolPostSwitch = false;
        this.crossSchoolStatementSwitch = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwitchSettings)) {
            return false;
        }
        SwitchSettings switchSettings = (SwitchSettings) obj;
        // Every switch must match, and hashCode hashes the same three, so equal objects get equal
        // hashes.
        if (this.crossSchoolCommentSwitch != switchSettings.crossSchoolCommentSwitch || this.crossSchoolPostSwitch != switchSettings.crossSchoolPostSwitch || this.crossSchoolStatementSwitch != switchSettings.crossSchoolStatementSwitch) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from crossSchoolCommentSwitch times 31, folds in crossSchoolPostSwitch through
        // the helper, then adds crossSchoolStatementSwitch. Boolean.hashCode gives 1231 for true
        // and 1237 for false.
        return Boolean.hashCode(this.crossSchoolStatementSwitch) + MultiListenerHelper.combineBoolHash(this.crossSchoolPostSwitch, Boolean.hashCode(this.crossSchoolCommentSwitch) * 31, 31);
    }

    @Override
    public final String toString() {
        boolean crossSchoolCommentSwitch = this.crossSchoolCommentSwitch;
        boolean crossSchoolPostSwitch = this.crossSchoolPostSwitch;
        boolean crossSchoolStatementSwitch = this.crossSchoolStatementSwitch;
        // The builder helper alternates labels with boolean values, and the second helper appends
        // the last value and the closing parenthesis.
        StringBuilder sb = ComposeUiUtils.newBuilderWithBooleans("SwitchSettings(crossSchoolCommentSwitch=", crossSchoolCommentSwitch, ", crossSchoolPostSwitch=", crossSchoolPostSwitch, ", crossSchoolStatementSwitch=");
        return TextHashUtils.appendBooleanAndString(sb, crossSchoolStatementSwitch, ")");
    }
}

/*
 * Gson-mapped holder for one flag read from the "cny_enable" key, false unless the JSON or the
 * setter sets it.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public final class CnyConfig {

    @SerializedName("cny_enable")
    private boolean cnyEnable;

    public final boolean getCnyEnable() {
        return this.cnyEnable;
    }

    public final void setCnyEnable(boolean cnyEnable) {
        this.cnyEnable = cnyEnable;
    }
}

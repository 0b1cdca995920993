/*
 * Three preload outcomes, each carrying a string equal to its own constant name, returned by
 * getStr.
 */
package app.rn.instance;

public enum PreloadState {
    NO_PRELOAD("NO_PRELOAD"),
    PRELOAD_BUT_DESTROY("PRELOAD_BUT_DESTROY"),
    PRELOAD_BUT_USED("PRELOAD_BUT_USED");

    private final String str;

    PreloadState(String str) {
        this.str = str;
    }

    public String getStr() {
        return this.str;
    }
}

/*
 * Three React Native lifecycle stages, each returning from getCode a code string equal to its
 * constant name.
 */
package app.track;

public enum RnLifecycleStage {
    RN_INIT("RN_INIT"),
    RN_CONTAINER_INIT("RN_CONTAINER_INIT"),
    RN_RENDER("RN_RENDER");

    private final String code;

    RnLifecycleStage(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}

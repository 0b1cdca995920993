/*
 * Application lifecycle states, each with a fixed int code from 0 for UNKNOWN to 3 for FOREGROUND,
 * returned by getValue.
 */
package appstate;

//应用程序状态的枚举类型
public enum AppState {

    /**
     * 未知状态
     */
    UNKNOWN(0),

    /**
     * 默认状态
     */
    DEFAULT(1),

    /**
     * 应用程序在后台
     */
    BACK(2),

    /**
     * 应用程序在前台
     */
    FOREGROUND(3);

    /**
     * 枚举状态
     */
    private final int value;

    private AppState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

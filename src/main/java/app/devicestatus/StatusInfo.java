/*
 * Pairs an int status with a description string, both fixed at construction and readable only
 * through getters.
 */
package app.devicestatus;

public final class StatusInfo {
    private final String desc;

    private final int status;

    public StatusInfo(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getStatus() {
        return this.status;
    }
}

/*
 * Device tiers, each with a numeric rank from 4 for best down to 1 for low, -1 for unknown, and a
 * lower-case name from toString.
 */
package device;

public enum  DeviceLevel {
    BEST(4),
    HIGH(3),
    MIDDLE(2),
    LOW(1),
    UN_KNOW(-1);

    private int value;

    public static final DeviceLevelCompanion Companion = new DeviceLevelCompanion();


    private DeviceLevel(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Each enum constant is one shared instance, so setValue changes the rank that every user of
     * that level sees.
     */
    public final void setValue(int i) {
        this.value = i;
    }

    @Override
    public String toString() {
        switch (this) {
            case BEST:
                return "best";
            case HIGH:
                return "high";
            case MIDDLE:
                return "middle";
            case LOW:
                return "low";
            // UN_KNOW is the only constant that reaches the default branch.
            default:
                return "un_know";
        }
    }

    public static final class DeviceLevelCompanion {

    }


}

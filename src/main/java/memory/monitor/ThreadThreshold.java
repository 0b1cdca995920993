/*
 * Holds four level thresholds that Gson binds from the JSON keys normal, low, critical and
 * complete. The defaults for the three raised levels are 450, 470 and 490. Each getter returns its
 * field unchanged; normalLevel is serialized but no getter here returns it.
 */
package memory.monitor;

import com.google.gson.annotations.SerializedName;

import threshold.Threshold;
import unnamed.WindowInsetsHelper;


public final class ThreadThreshold extends Threshold {
    @SerializedName("normal")
    private final float normalLevel;
    @SerializedName("low")
    private float lowLevel;
    @SerializedName("critical")
    private float criticalLevel;
    @SerializedName("complete")
    private float completeLevel;

    /**
     * Gson uses this no-argument constructor, so any key missing from the JSON keeps the default
     * set here.
     */
    public ThreadThreshold() {
        normalLevel = 0.0f;
        lowLevel = 450.0f;
        criticalLevel = 470.0f;
        completeLevel = 490.0f;
    }

    @Override // threshold.Threshold
    public final float getCompleteLevel() {
        return this.completeLevel;
    }

    @Override // threshold.Threshold
    public final float getCriticalLevel() {
        return this.criticalLevel;
    }

    @Override // threshold.Threshold
    public final float getLowLevel() {
        return this.lowLevel;
    }

    @Override // java.lang.Object
    public final String toString() {
        return WindowInsetsHelper.appendFloatAndChar(new StringBuilder("ThreadThreshold(normalLevel=").append(this.normalLevel).append(", lowLevel=").append(this.lowLevel).append(", criticalLevel=").append(this.criticalLevel).append(", completeLevel="), this.completeLevel, ')');
    }
}

/*
 * Supplies the hybrid devkit rows under the hybrid_devkit config name: config re-runs
 * DevkitActions.init with the values an earlier init saved, then copies the resulting rows into
 * this instance's list.
 */
package devkit.hybrid;

import com.lorvodex.devkit.action.DevkitAction;
import com.lorvodex.devkit.config.XYDevConfigAbs;
import com.lorvodex.xhs.annotation.XYDevConfig;

import java.util.ArrayList;
import java.util.List;

@XYDevConfig("hybrid_devkit")
public final class DevkitConfig extends XYDevConfigAbs {
    public final ArrayList<DevkitAction> actions = new ArrayList<>();

    @Override
    public final List<DevkitAction> config() {
        try {
            DevkitActions.init(DevkitActions.application, DevkitActions.debugEnabled, DevkitActions.sdkVersion);
            // Appends; the instance list is not cleared between calls.
            this.actions.addAll(DevkitActions.actions);
            return this.actions;
        } catch (Throwable throwable) {
            // Any throwable, the checked Exception that init declares included, leaves here
            // unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

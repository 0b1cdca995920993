/*
 * Runnable that looks up the observer for its key when it runs and calls onChanged. Any Throwable,
 * including a ClassCastException from a non-String pair element, is caught and logged under the
 * XYConfigCenterImpl tag.
 */
package config3;

import app.log.AppLogger;
import kotlin.Pair;

public final class ObserverNotifyTask2 implements Runnable {

    public final String key;
    public final Pair value;
    public final XYConfigCenterImpl config;

    public ObserverNotifyTask2(String key, Pair value, XYConfigCenterImpl config) {
        this.key = key;
        this.value = value;
        this.config = config;
    }

    @Override
    public final void run() {
        try {
            // Because the lookup happens here, an observer added or removed after construction
            // decides whether the call happens.
            ConfigObserver observer = config.getObservers().get(key);
            if (observer != null) {
                Pair value = this.value;
                String component1 = (String) value.getFirst();
                String component2 = (String) value.getSecond();
                observer.onChanged();
            }
        } catch (Throwable th) {
            AppLogger.error("XYConfigCenterImpl", "exception occurred when notify observer . " + th.getClass().getName() + "," + th.getMessage());
        }
    }
}

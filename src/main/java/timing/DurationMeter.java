/*
 * Times a block in milliseconds and logs the result. Each call stores its start time in a shared
 * map under a key built from the tag, '_' and a random suffix, runs the block outside the lock,
 * then removes the entry and subtracts; the map is guarded by synchronizing on it.
 */
package timing;

import app.log.AppLogger;

import kotlin.text.StringsKt;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Random;

import kotlin.jvm.functions.Function0;

import unnamed.MixedMathStringUtils;

public final class DurationMeter {
    public static final Random random = new Random();
    public static final HashMap<String, Long> timings = new HashMap<>();
    public static long measure(String tag, Function0<Unit> block) {
        String keySuffix;
        try {
            // nextInt(10000) gives 0 to 9999, so take(4) keeps the whole string; for example 42
            // gives the suffix "42".
            int randomInt = random.nextInt(10000);
            keySuffix = StringsKt.take(String.valueOf(randomInt), 4);
        } catch (Throwable e) {
            AppLogger.error("TimeUtils","Error generating random suffix: " + e.getMessage());
            keySuffix = "";
        }
        String key = MixedMathStringUtils.concatWithChar(tag,'_', keySuffix);

        synchronized (timings) {
            long startTime;
            try {
                startTime = System.currentTimeMillis();
            } catch (Exception e) {
                AppLogger.error("TimeUtils","Error getting current time: " + e.getMessage());
                startTime = 0L;
            }
            timings.put(key, startTime);
            Unit unit = Unit.INSTANCE;
        }

        block.invoke();

        long duration;
        synchronized (timings) {
            Long startTime = (Long) timings.remove(key);
            // A missing entry or a stored 0 both give 0; an entry goes missing when two calls with
            // the same tag draw the same suffix and the other call has already removed the shared
            // key.
            long startTime2 = (startTime == null) ? 0L : startTime.longValue();
            if (startTime2 == 0) {
                duration = 0L;
            } else {
                long currentTime;
                try {
                    currentTime = System.currentTimeMillis();
                    duration = currentTime - startTime2;
                } catch (Exception e) {
                    AppLogger.error("TimeUtils","Error calculating duration: " + e.getMessage());
                    duration = 0L;
                }
            }
            AppLogger.info("TimeUtils","duration: " + key + ", " + duration);
        }
        return duration;
    }

}

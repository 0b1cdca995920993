/*
 * Takes one line per call and updates only the matching field of the shared procMemInfo, so a line
 * missing from the input leaves that field's earlier value in place.
 */
package memory.monitor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reads one line of /proc/meminfo ("MemTotal:  7812345 kB") into MemoryState.procMemInfo: the
 * total, free and available memory in KB. Other lines are skipped.
 */
public final class ThreadMonitor extends Lambda<Unit> implements Function1<String, Unit> {
    public static final ThreadMonitor INSTANCE = new ThreadMonitor();

    public ThreadMonitor() {
        // The Kotlin Lambda base takes the arity, here one argument.
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(String line) {
        int colon = line.indexOf(':');
        if (colon > 0) {
            String key = line.substring(0, colon);
            // "MemFree:   123456 kB" gives the key "MemFree" and the value "123456".
            String value = line.substring(colon + 1).replace("kB", "").trim();
            try {
                int kb = Integer.parseInt(value);
                switch (key) {
                    case "MemTotal":
                        MemoryState.procMemInfo.totalInKb = kb;
                        break;
                    case "MemFree":
                        MemoryState.procMemInfo.freeInKb = kb;
                        break;
                    case "MemAvailable":
                        MemoryState.procMemInfo.availableInKb = kb;
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return Unit.INSTANCE;
    }
}

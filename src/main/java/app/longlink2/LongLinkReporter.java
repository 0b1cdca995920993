/*
 * Contract for reporting a long-link error with its codes and extra string data.
 */
package app.longlink2;

import java.util.Map;

public interface LongLinkReporter {
    void report(String errorMessage, int exceptionId, int exceptionCode, int exceptionType, Map<String, String> extraData);
}

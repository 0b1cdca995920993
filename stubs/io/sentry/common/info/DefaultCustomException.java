/*
 * Stand-in for the crash reporter fork's custom exception (not served): the RuntimeException the app
 * throws with its own message for a failure it wants in crash reports.
 */
package io.sentry.common.info;

public class DefaultCustomException extends RuntimeException {
    public DefaultCustomException(String message) {
        super(message);
    }
}

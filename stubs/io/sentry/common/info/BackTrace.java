/*
 * Stand-in for the crash reporter fork's backtrace frame (not served).
 */
package io.sentry.common.info;

public class BackTrace {
    public String pc;
    public String lineNum;
    public String module;
    public String fileName;
    public String methodName;
    public boolean isNative;
}

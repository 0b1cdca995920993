/*
 * Stand-in for the crash reporter fork's error part of an event (not served): its backtrace, top
 * frame first.
 */
package io.sentry.common.info;

import java.util.ArrayList;
import java.util.List;

public class ErrorInfo {
    public List<BackTrace> backtrace = new ArrayList<>();
}

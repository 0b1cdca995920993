/*
 * Stand-in for the crash reporter's event record (io.sentry.common.info is a private fork of
 * Sentry's Android SDK, not served; upstream has no such package): what a captured crash or ANR
 * carries, as the app's formatters and parsers read it.
 */
package io.sentry.common.info;

import java.util.ArrayList;
import java.util.List;

public class EventInfo {
    public ErrorInfo errorInfo = new ErrorInfo();
    public List<ImageInfo> imageInfo = new ArrayList<>();
    public String anrTrace;
}

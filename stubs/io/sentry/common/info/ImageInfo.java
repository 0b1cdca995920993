/*
 * Stand-in for the crash reporter fork's loaded-library record (not served).
 */
package io.sentry.common.info;

public class ImageInfo {
    public String imageName;
    public String buildId;
    public String debugId;
}

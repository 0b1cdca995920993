/*
 * Stand-in for the crash reporter fork's open-file record (not served): one "<fd>:<path>" line an
 * open descriptor.
 */
package io.sentry.common.info;

import java.util.ArrayList;
import java.util.List;

public class FDInfo {
    public List<String> fdList = new ArrayList<>();
}

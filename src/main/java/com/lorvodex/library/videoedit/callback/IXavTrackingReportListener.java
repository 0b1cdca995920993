/*
 * Single-method callback that hands a tracking report task to the listener.
 */
package com.lorvodex.library.videoedit.callback;

import tracking.BaseTask;

public interface IXavTrackingReportListener {
    void notifyTrackingReport(BaseTask task);
}

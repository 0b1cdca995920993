/*
 * Routes logging from the qcloud core library into AppLogger under CAPA_LOG. It prefixes the tag
 * with "robuster" and drops the priority and throwable.
 */
package com.lorvodex.uploader.api;

import android.text.TextUtils;

import com.tencent.qcloud.core.logger.LogAdapter;

import app.log.BusinessType;
import app.log.AppLogger;

public final class QCloudLogcatAdapter implements LogAdapter {
    @Override
    public boolean isLoggable(int i15, String str) {
        return !TextUtils.isEmpty(str) && str.length() < 23;
    }

    @Override
    public void log(int i15, String s, String s2, Throwable throwable) {
        AppLogger.info(BusinessType.CAPA_LOG, "robuster" + s, s2);
    }
}

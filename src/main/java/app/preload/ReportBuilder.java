package app.preload;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Common and page-level parameters arrive as separate maps.
 */
public interface ReportBuilder {
    /**
     * 检查是否允许上报
     */
    boolean isAllowed(String reportUrl);

    /**
     * 构建上报 JSON
     *
     * @param commonParams 公共参数
     * @param pageParams 页面级别参数
     */
    JsonObject buildReport(Map commonParams, Map pageParams);
}

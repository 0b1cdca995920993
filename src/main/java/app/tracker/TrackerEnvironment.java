/*
 * Destination environments for records; AutoTrackChecker.checkApi checks only PROD records.
 */
package app.tracker;

public enum TrackerEnvironment {
    PROD("线上环境"),
    AUTO_TEST("自动埋点验证环境"),
    XST_TEST("参数标准化验证环境"),
    DROP("不上传");

    TrackerEnvironment(String value) {
    }
}

/*
 * Maps each log category to the tag string that AppLogger.log passes to XyLog; APP_LOG, HEY_LOG
 * and COMMON_LOG all share "APP", so their output cannot be told apart by tag.
 */
package app.log;

public enum BusinessType {
    APP_LOG("APP"),
    HEY_LOG("APP"),
    COMMON_LOG("APP"),
    WEB_LOG("WEB"),
    RN_LOG("RN"),
    MATRIX_LOG("MATRIX"),
    SEARCH_LOG("SEARCH"),
    GROWTH_LOG("GROWTH"),
    CAPA_LOG("CAPA"),
    AD_LOG("AD"),
    ALPHA_LOG("ALPHA"),
    VIDEO("VIDEO"),
    LOGCAT("LOGCAT"),
    BRIDGE("BRIDGE"),
    COML("COML"),
    MP("MP"),
    COMMENT_LOG("COMMENT");

    private final String businessType;

    public final String getBusinessType() {
        return this.businessType;
    }

    private BusinessType(String businessType) {
        this.businessType = businessType;
    }
}

/*
 * Builds RecordData monitoring records by storing values in the bundle inherited from
 * OptionsModel. Extra JSON models go into a map under EXTRA_OBJ_DATA, and the realtime flag goes
 * under REAL_TIME. build() wraps the builder itself in RecordDataImpl. That object keeps a
 * reference to the builder and queries its bundle on each call instead of copying values at build
 * time.
 */
package com.tencent.gaya.foundation.internal;

import com.tencent.gaya.foundation.api.comps.models.JsonModel;
import com.tencent.gaya.foundation.api.comps.models.OptionsModel;
import com.tencent.gaya.foundation.api.comps.monitor.RecordData;
import com.tencent.gaya.framework.annotation.Json;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据采集构建者
 */
public final class OptionsRecordBuilder extends OptionsModel implements
        RecordData.Builder {


    /**
     * 设置额外数据
     *
     * @param key         key
     * @param extraObject 对象，需要实现JsonModel
     */
    @Override
    public RecordData.Builder extra(String key, JsonModel extraObject) {
        Map<String, JsonModel> objData;
        // The first extra creates the map. A key that was already used replaces the earlier
        // object.
        if (!asBundle().has(RecordData.Attribute.EXTRA_OBJ_DATA)) {
            objData = new HashMap<>();
            asBundle().set(RecordData.Attribute.EXTRA_OBJ_DATA, objData);
        } else {
            objData = asBundle().get(RecordData.Attribute.EXTRA_OBJ_DATA, new HashMap<String, JsonModel>());
        }
        objData.put(key, extraObject);
        return this;
    }

    /**
     * 设置额外错误报告信息
     *
     * @param bizType 业务类型
     * @param errorCode 错误码
     * @param message 错误信息
     * @param reportTime 上报时间
     */
    @Override
    public RecordData.Builder errorReport(RecordData.BizType bizType, int errorCode, String message, int reportTime) {
        ErrorReport errorReport = new ErrorReport();
        errorReport.type = bizType.typeName;
        errorReport.errorCode = errorCode;
        errorReport.message = message;
        errorReport.reportTime = reportTime;

        // The report is stored under the fixed key "report", so a second errorReport call replaces
        // the first.
        extra("report", errorReport);

        return this;
    }

    /**
     * 设置实时上报
     *
     * @param needReal 是否实时上报
     */
    @Override
    public RecordData.Builder realtime(boolean needReal) {
        asBundle().set(RecordData.Attribute.REAL_TIME, needReal);
        return this;
    }


    private RecordData createRecordData() {
        return new RecordDataImpl(this);
    }

    @Override
    public Object build() {
        return this.createRecordData();
    }


    public static final class ErrorReport extends JsonModel{
        @Json(name = "type")
        public String type;

        @Json(name = "err")
        public int errorCode;

        @Json(name = "msg")
        public String message;

        @Json(name = "rt")
        public int reportTime;
    }


    public static final class RecordDataImpl implements RecordData {

        private final OptionsRecordBuilder options;

        public RecordDataImpl(OptionsRecordBuilder options) {
            this.options = options;
        }

        @Override
        public boolean isRealtime() {
            // Returns false when realtime was never set.
            return options.asBundle().get(Attribute.REAL_TIME, false);
        }

        @Override
        public Map<String, JsonModel> toJsonModelMap() {
            // Falls back to a new empty map when no extra was added.
            return options.asBundle().get(Attribute.EXTRA_OBJ_DATA, new HashMap<>());
        }
    }

}

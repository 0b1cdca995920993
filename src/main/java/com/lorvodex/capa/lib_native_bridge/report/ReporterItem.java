/*
 * Mutable holder for one report entry: a name, a sample value and five maps of named values split
 * by type (int, float, double, String, boolean). set fills all seven public fields at once, and
 * toString renders them when Reporter.report passes the item to Objects.toString.
 */
package com.lorvodex.capa.lib_native_bridge.report;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Reporter item
 */
@Keep
public class ReporterItem {
    private static final String TAG = "ReporterItem";

    /**
     * 日志名
     */
    public String name;
    /**
     * 采样率
     */
    public float sample;
    /**
     * 日志数据 int类型
     */
    public Map<String, Integer> intData;
    /**
     * 日志数据 float类型
     */
    public Map<String, Float> floatData;
    /**
     * 日志数据 double类型
     */
    public Map<String, Double> doubleData;
    /**
     * 日志数据 String类型
     */
    public Map<String, String> stringData;
    /**
     * 日志数据 bool类型
     */
    public Map<String, Boolean> boolData;

    public void set(
            String name,
            float sample,
            Map<String, Integer> intData,
            Map<String, Float> floatData,
            Map<String, Double> doubleData,
            Map<String, String> stringData,
            Map<String, Boolean> boolData
    ) {
        // Each assignment stores the caller's reference without copying it, so later edits to a
        // passed map show through this item; null arguments are stored as null.
        this.name = name;
        this.sample = sample;
        this.intData = intData;
        this.floatData = floatData;
        this.doubleData = doubleData;
        this.stringData = stringData;
        this.boolData = boolData;
    }

    @Override
    public String toString() {
        // Null fields print as null and each map prints through its own toString, e.g. name "a"
        // and sample 0.5f give "ReporterItem{name='a', sample=0.5, intData=null, …}".
        return "ReporterItem{" +
                "name='" + name + '\'' +
                ", sample=" + sample +
                ", intData=" + intData +
                ", floatData=" + floatData +
                ", doubleData=" + doubleData +
                ", StringData=" + stringData +
                ", boolData=" + boolData +
                '}';
    }
}

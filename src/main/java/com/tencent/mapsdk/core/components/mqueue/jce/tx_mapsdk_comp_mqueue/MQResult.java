/*
 * Bundles an optional Data, an optional MQEvent, an optional ShareMem and an int flags word into
 * one JCE struct at tags 0 to 3. writeTo and readFrom must use the same tag numbers. The static
 * cache_ instances are shared by all MQResult objects and are passed to each struct read as the
 * type to decode.
 */
package com.tencent.mapsdk.core.components.mqueue.jce.tx_mapsdk_comp_mqueue;

import jce.JceDisplayer;
import jce.JceInputStream;
import jce.JceOutputStream;
import jce.JceStruct;
import jce.JceUtil;

public final class MQResult extends JceStruct implements Cloneable {

    /**
     * Created once when the class loads and handed to the tag 0 read in readFrom; the other two
     * cache_ fields do the same for tags 1 and 2.
     */
    static Data cache_result = new Data();
    public Data result = null;

    static MQEvent cache_callback = new MQEvent();
    public MQEvent callback = null;

    static ShareMem cache_rawData = new ShareMem();
    public ShareMem rawData = null;

    public int flags = 0;

    public MQResult() {

    }

    public MQResult(Data result, MQEvent callback, ShareMem rawData, int flags) {
        this.result = result;
        this.callback = callback;
        this.rawData = rawData;
        this.flags = flags;
    }

    @Override
    public final void writeTo(JceOutputStream bos) {
        if (null != result) {
            bos.write(result, 0);
        }
        if (null != callback) {
            bos.write(callback, 1);
        }
        if (null != rawData) {
            bos.write(rawData, 2);
        }
        bos.write(flags, 3);
    }

    @Override
    public final void readFrom(JceInputStream bis) {
        // Every tag is optional here. An absent struct tag yields null, which matches what writeTo
        // skips, and an absent tag 3 keeps flags at its current value, 0 on a fresh instance.
        result = (Data) bis.read(cache_result, 0, false);
        callback = (MQEvent) bis.read(cache_callback, 1, false);
        rawData = (ShareMem) bis.read(cache_rawData, 2, false);
        flags = bis.read(flags, 3, false);
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(result, "result");
        ds.display(callback, "callback");
        ds.display(rawData, "rawData");
        ds.display(flags, "flags");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.displaySimple(result, true);
        ds.displaySimple(callback, true);
        ds.displaySimple(rawData, true);
        ds.displaySimple(flags, false);
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public final String className() {
        return "tx_mapsdk_comp_mqueue.MQResult";
    }

    public final Data getResult() {
        return result;
    }

    public final void setResult(Data result) {
        this.result = result;
    }

    public final MQEvent getCallback() {
        return callback;
    }

    public final void setCallback(MQEvent callback) {
        this.callback = callback;
    }

    public final ShareMem getRawData() {
        return rawData;
    }

    public final void setRawData(ShareMem rawData) {
        this.rawData = rawData;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object myObj) {
        // Any other type, null included, is unequal; flags alone is compared with ==.
        if (!(myObj instanceof MQResult)) {
            return false;
        }
        MQResult myClass = (MQResult) myObj;
        return JceUtil.equals(this.result, myClass.result) && JceUtil.equals(this.callback, myClass.callback) && JceUtil.equals(this.rawData, myClass.rawData) && this.flags == myClass.flags;
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final String fullClassName() {
        return "com.tencent.mapsdk.core.components.mqueue.jce.tx_mapsdk_comp_mqueue.MQResult";
    }
}

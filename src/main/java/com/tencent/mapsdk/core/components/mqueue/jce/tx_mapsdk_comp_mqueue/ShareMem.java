/*
 * Carries a long addr, an int pos and an int length at JCE tags 0 to 2, plus an optional byte
 * array at tag 3. MQResult embeds one of these at its own tag 2. Unlike MQResult's fields, the
 * first three tags are required on read, so writeTo emits them on every call and only data may be
 * left out.
 */
package com.tencent.mapsdk.core.components.mqueue.jce.tx_mapsdk_comp_mqueue;

import jce.JceDisplayer;
import jce.JceInputStream;
import jce.JceOutputStream;
import jce.JceStruct;
import jce.JceUtil;

public final class ShareMem extends JceStruct implements Cloneable {

    public long addr = 0;

    public int pos = 0;

    public int length = 0;

    /**
     * One-element byte array holding 0, created once when the class loads and shared by all
     * instances.
     */
    static byte[] cache_data;

    static {
        cache_data = new byte[1];
        cache_data[0] = 0;
    }

    public byte[] data = null;

    public ShareMem() {
    }

    public ShareMem(long addr, int pos, int length, byte[] data) {
        this.addr = addr;
        this.pos = pos;
        this.length = length;
        this.data = data;
    }

    @Override
    public final void writeTo(JceOutputStream bos) {
        bos.f(0, addr);
        bos.write(pos, 1);
        bos.write(length, 2);
        // A null array writes no tag 3, which readFrom requests as optional.
        if (null != data) {
            bos.l(3, data);
        }
    }

    @Override
    public final void readFrom(JceInputStream bis) {
        // These required reads fail on a stream missing tag 0, 1 or 2 instead of falling back, so
        // the values passed in only select the overload.
        addr = bis.read(addr, 0, true);
        pos = bis.read(pos, 1, true);
        length = bis.read(length, 2, true);
        data = bis.k(3, false);
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(addr, "addr");
        ds.display(pos, "pos");
        ds.display(length, "length");
        ds.m("data", data);
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.displaySimple(addr, true);
        ds.displaySimple(pos, true);
        ds.displaySimple(length, true);
        ds.displaySimple(data, false);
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
        return "tx_mapsdk_comp_mqueue.ShareMem";
    }

    public final long getAddr() {
        return addr;
    }

    public final void setAddr(long addr) {
        this.addr = addr;
    }

    public final int getPos() {
        return pos;
    }

    public final void setPos(int pos) {
        this.pos = pos;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object myObj) {
        if (!(myObj instanceof ShareMem)) {
            return false;
        }

        ShareMem myClass = (ShareMem) myObj;
        // pos and length compare with ==, while addr and data go through JceUtil.equals; any
        // non-ShareMem argument, null included, gives false.
        return JceUtil.equals(this.addr, myClass.addr)
                && this.pos == myClass.pos
                && this.length == myClass.length
                && JceUtil.equals(this.data, myClass.data);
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
        return "com.tencent.mapsdk.core.components.mqueue.jce.tx_mapsdk_comp_mqueue.ShareMem";
    }
}

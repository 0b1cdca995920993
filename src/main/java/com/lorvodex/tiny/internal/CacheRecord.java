package com.lorvodex.tiny.internal;

public abstract class CacheRecord extends CallbackHolder {
    public String key;
    public int errorCode;
    public byte[] data;
    public long expiry;
    public int priority;
    public long accessedAt = 0L;
    public boolean closed;
    public int retryCount;
    public Kind kind;
    public long updatedAt = 0L;
    public long createdAt = 0L;
    public RequestConfig config;
    public Policy policy = Policy.DEFAULT;
    public boolean dirty;

    public CacheRecord() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            return !(obj instanceof CacheRecord) ? false : StringHelper.equalsString(this.key, ((CacheRecord)obj).key);
        }
    }
}

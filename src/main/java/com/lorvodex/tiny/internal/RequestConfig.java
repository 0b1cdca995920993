package com.lorvodex.tiny.internal;

import java.nio.charset.StandardCharsets;

public class RequestConfig extends CallbackHolder {
    public Mode mode;
    public int priority;
    public String name;
    public Type type;
    public Kind kind;

    {
        setCallback(Utilities.defaultCallback);
        this.priority = 7;
        this.mode = Mode.DEFAULT;
        byte[] nameBytes = CryptoHelper.deriveBytes(928, "".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1));
        nameBytes[1] ^= 3;
        nameBytes[0] ^= 0xa;
        this.name = new String(nameBytes, StandardCharsets.UTF_8);
        this.type = Type.DEFAULT;
        this.kind = Kind.DEFAULT;
    }


}

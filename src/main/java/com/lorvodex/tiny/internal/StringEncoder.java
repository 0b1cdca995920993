package com.lorvodex.tiny.internal;

import java.nio.charset.Charset;

public class StringEncoder {

    public static byte[] encode(String content, Charset charset) {
        // A null charset falls back to CharsetHolder3.sharedCharsetAlias instead of failing.
        if (charset != null) {
            return ReflectAccessor.toBytesWithCharset(content, charset);
        }
        return ReflectAccessor.toBytesWithCharset(content, CharsetHolder3.sharedCharsetAlias);
    }
}

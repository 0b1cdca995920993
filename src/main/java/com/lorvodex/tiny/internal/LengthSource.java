package com.lorvodex.tiny.internal;

import java.io.IOException;

public interface LengthSource {
    long size() throws IOException;

    int readByte();
}

package com.lorvodex.android.instrument;

public final class R {
    private R() {
    }
}

package com.lorvodex.library.videoedit.define;

/** Filled in by RERunTime's native debug-info call. */
public class XavDebugInfo {
}

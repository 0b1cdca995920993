package com.lorvodex.library.videoedit.define;

/** Filled in by RERunTime's native origin-frame dump call. */
public class XavDumpOriginFrameInfo {
}

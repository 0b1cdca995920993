package com.lorvodex.library.videoedit.define;

/**
 * The Xav engine's theme types, passed to and returned by XavEditTimeline's native theme calls.
 */
public class XavThemeDef {
    public static class XavThemeConfigs {
    }

    public static class XavThemeClipsAction {
    }

    public static class XavThemeTimeRanges {
    }
}

/*
 * Builds, when the class loads, lookup tables that map console message levels to small branch
 * numbers.
 */
package app.webview;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

// 控制台消息级别到分支序号的映射表
public final class ConsoleLevelMapper {

    public static final int[] $SwitchMap$com$tencent$smtt$export$external$interfaces$ConsoleMessage$MessageLevel;

    static {
        int[] tbsLevels = new int[ConsoleMessage.MessageLevel.values().length];
        tbsLevels[ConsoleMessage.MessageLevel.TIP.ordinal()] = 1;
        tbsLevels[ConsoleMessage.MessageLevel.LOG.ordinal()] = 2;
        tbsLevels[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 3;
        tbsLevels[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 4;
        tbsLevels[ConsoleMessage.MessageLevel.DEBUG.ordinal()] = 5;
        $SwitchMap$com$tencent$smtt$export$external$interfaces$ConsoleMessage$MessageLevel = tbsLevels;
        int[] sdkLevels = new int[android.webkit.ConsoleMessage.MessageLevel.values().length];
        sdkLevels[android.webkit.ConsoleMessage.MessageLevel.TIP.ordinal()] = 1;
        sdkLevels[android.webkit.ConsoleMessage.MessageLevel.LOG.ordinal()] = 2;
        sdkLevels[android.webkit.ConsoleMessage.MessageLevel.WARNING.ordinal()] = 3;
        sdkLevels[android.webkit.ConsoleMessage.MessageLevel.ERROR.ordinal()] = 4;
        sdkLevels[android.webkit.ConsoleMessage.MessageLevel.DEBUG.ordinal()] = 5;
    }
}

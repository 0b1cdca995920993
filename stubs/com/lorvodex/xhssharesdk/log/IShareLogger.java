// Stand-in for the note-sharing SDK's logger interface (com.lorvodex.xhssharesdk, not served): the
// SDK's network manager writes its lines to the logger the app hands it.
package com.lorvodex.xhssharesdk.log;

public interface IShareLogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void e(String tag, String msg, Throwable error);

    void w(String tag, String msg, Throwable error);
}

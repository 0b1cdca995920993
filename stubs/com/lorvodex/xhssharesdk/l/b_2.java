package com.lorvodex.xhssharesdk.l;

/**
 * Stand-in for the share SDK's (not served) HTTP status error: a POST answered with a status other
 * than 200 (app.chat3.MediaHelper.postForm); it carries the status code.
 */
public class b_2 extends Exception {
    public final int code;

    public b_2(int code) {
        super("http status " + code);
        this.code = code;
    }
}

package com.lorvodex.xhssharesdk.l;

/**
 * Stand-in for the share SDK's (not served) empty-address error: a POST to an empty url
 * (app.chat3.MediaHelper.postForm).
 */
public class c_2 extends Exception {
    public c_2() {
        super("url is empty");
    }
}

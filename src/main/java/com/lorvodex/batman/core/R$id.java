package com.lorvodex.batman.core;

public final class R$id {
    /**
     * View ids must match the packaged resource table.
     */
    public static final int mNextTextView = 2131362821;
    public static final int mNotiContentTextView = 2131362822;
    public static final int mNotiImageView = 2131362823;
    public static final int mNotiTitleTextView = 2131362824;
}

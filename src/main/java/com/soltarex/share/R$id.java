package com.soltarex.share;

/**
 * Integer view ids for the share dialog and its item layouts. Names must match the layout ids.
 */
public final class R$id {
    public static final int avatar = 2131361988;
    public static final int content = 2131362205;
    public static final int inputBox = 2131362536;
    public static final int inputImage = 2131362537;
    public static final int inputText = 2131362538;
    public static final int itemIcon = 2131362550;
    public static final int itemTitle = 2131362557;
    public static final int ivSelected = 2131362576;
    public static final int iv_share_close = 2131362683;
    public static final int operationLayout = 2131363003;
    public static final int operationLayoutSecond = 2131363004;
    public static final int operationList = 2131363005;
    public static final int operationListSecond = 2131363006;
    public static final int sendBtn = 2131363263;
    public static final int shareImage = 2131363270;
    public static final int shareTopLayout = 2131363272;
    public static final int topShareLayout = 2131363419;
}

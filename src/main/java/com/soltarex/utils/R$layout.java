package com.soltarex.utils;

/**
 * Layout resource id inflated by TopToast.ToastView.
 */
public final class R$layout {
    public static final int top_toast_layout = 2131558753;
}

package com.soltarex.utils;

/**
 * View id of the message text in the top toast.
 */
public final class R$id {
    public static final int tv_message = 2131363554;
}

package com.soltarex.scanner;

/**
 * String resource id for the camera permission message.
 */
public final class R$string {
    public static final int qr_camera_permission_not_open = 2131952326;
}

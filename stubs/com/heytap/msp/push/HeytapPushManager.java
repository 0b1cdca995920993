/*
 * Stand-in for the OPPO/HeyTap push SDK's manager (not served): the register id the SDK holds,
 * which on this machine (no OPPO push service) is none.
 */
package com.heytap.msp.push;

public class HeytapPushManager {
    public static String getRegisterID() {
        return "";
    }
}

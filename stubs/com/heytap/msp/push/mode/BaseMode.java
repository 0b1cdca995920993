/*
 * Stand-in for the OPPO/HeyTap push SDK's message base (not served): a message's type number.
 */
package com.heytap.msp.push.mode;

public abstract class BaseMode {
    public abstract int getType();
}

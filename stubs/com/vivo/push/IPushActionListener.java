/*
 * Stand-in for the vivo push SDK's action callback (not served): the state an action ended in,
 * 0 for success.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}

/*
 * Stand-in for the network library's request priority (a private library): the levels that the
 * code names, each with its number; a higher number runs first.
 */
package com.lorvodex.skynet.annotations;

public enum Priority {
    LOW(0), DOWNLOAD_NORMAL(1), DEFAULT(2), NORMAL(2), MIDDLE(3), HIGH(4), EXTRA_HIGH(5), IMMEDIATE(6);

    private final int num;

    Priority(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}

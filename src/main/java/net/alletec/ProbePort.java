/*
 * TCP ports a probe can target: HTTP on 80, HTTPS on 443.
 */
package net.alletec;

public enum ProbePort {
    HTTP(80),
    HTTPS(443);

    private final int value;

    ProbePort(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}

/*
 * Four timeout levels, each holding an integer from 10 to 60 that getTime returns.
 */
package app.download3;

public enum TimeoutLevel {
    DEFAULT_10(10),
    TIMEOUT_20(20),
    TIMEOUT_40(40),
    TIMEOUT_60(60);
    private final int time;

    TimeoutLevel(int time) {
        this.time = time;
    }

    public final int getTime() {
        return this.time;
    }
}

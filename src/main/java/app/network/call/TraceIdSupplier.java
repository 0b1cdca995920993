/*
 * Function0 that returns an AppParamsProvider's versionName for index 0 and, for any other index,
 * a new hex trace id built on each call from the clock and a random number.
 */
package app.network.call;

import kotlin.jvm.functions.Function0;

import kotlin.random.Random;

public final class TraceIdSupplier implements Function0 {
    public final int index;
    public final AppParamsProvider owner;

    public TraceIdSupplier(AppParamsProvider owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int which = this.index;
        AppParamsProvider instance = this.owner;
        switch (which) {
            case 0:
                return instance.versionName;
            default:
                // Builds a 16-character hex trace id from the clock and a random value.
                long high = System.currentTimeMillis();
                long low = Random.Default.nextLong();
                StringBuffer buffer = new StringBuffer();
                int i = 0;

                // Each of the 8 rounds appends the lowest hex digit of high and then of low, then
                // shifts both right by 4 bits. The id therefore interleaves the lowest 32 bits of
                // the two values, least significant digit first. For example, if high ends in 0x2B
                // and low ends in 0xF0, the id begins with b02f.
                while (i < 8) {
                    char char2Hex = instance.hexDigits[(int) (high & 15L)];
                    buffer.append(char2Hex);
                    char2Hex = instance.hexDigits[(int) (low & 15L)];
                    buffer.append(char2Hex);
                    int shift = 4;
                    // Only 32 bits are consumed, so the sign bits that >> copies into a negative
                    // random value never reach the output.
                    high >>= shift;
                    low >>= shift;
                    ++i;
                }
                return buffer.toString();
        }
    }
}

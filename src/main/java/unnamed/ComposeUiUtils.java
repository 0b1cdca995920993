/*
 * Static helpers that fold values into an int hash and join strings and numbers through
 * StringBuilder, plus an RxJava Function whose apply ignores its input and returns a fresh
 * ResourceListFetcher's fetchResourceList result. The helpers hold no state and can be called in
 * any order.
 */
package unnamed;

import io.reactivex.functions.Function;

import app.zalsavan.ResourceListFetcher;

public final class ComposeUiUtils implements Function {
    public static int combineDoubleHash(double value, int initial, int multiplier, int add, int result) {
        // hashLong folds the double's 64 bits to 32, so 0.0 and -0.0 hash differently; all int
        // arithmetic below wraps silently on overflow.
        int bits = com.google.protobuf.Internal.hashLong(Double.doubleToLongBits(value));
        return ((initial + bits) * multiplier + add) * result;
    }

    public static int combineIntHash(int value, int multiplier, int add, int result) {
        // For example, value 2, multiplier 31, add 5 and result 3 give (62 + 5) * 3 = 201.
        return ((value * multiplier) + add) * result;
    }

    public static String concatFiveParts(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static StringBuilder newBuilderMixed(String s1, int num, String s2, int num2, String s3) {
        return new StringBuilder(s1).append(num).append(s2).append(num2).append(s3);
    }

    public static StringBuilder newBuilderWithLong(String s1, long value, String s2) {
        return new StringBuilder(s1).append(value).append(s2);
    }

    public static StringBuilder newBuilderWithBooleans(String s1, boolean b1, String s2, boolean b2, String s3) {
        return new StringBuilder(s1).append(b1).append(s2).append(b2).append(s3);
    }

    @Override
    public Object apply(Object resource) {
        // The argument is ignored, and each call builds a new fetcher.
        return new ResourceListFetcher().fetchResourceList();
    }
}

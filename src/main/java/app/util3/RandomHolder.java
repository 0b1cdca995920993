/*
 * Shares one java.util.Random instance across the whole process.
 */
package app.util3;

import java.util.Random;

public final class RandomHolder {
    public static final Random RANDOM = new Random();
}

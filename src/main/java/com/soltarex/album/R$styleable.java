package com.soltarex.album;

public final class R$styleable {
    /**
     * These are indices into the RoundCorner array below; for example, index 5 reads
     * RoundCorner_rRadius. Unlike the other fields in these classes, they are compile-time
     * constants.
     */
    public static final int RoundCorner_rBottomLeftRadius = 0;
    public static final int RoundCorner_rBottomRadius = 1;
    public static final int RoundCorner_rBottomRightRadius = 2;
    public static final int RoundCorner_rLeftRadius = 3;
    public static final int RoundCorner_rNewLayer = 4;
    public static final int RoundCorner_rRadius = 5;
    public static final int RoundCorner_rRightRadius = 6;
    public static final int RoundCorner_rStrokeColor = 7;
    public static final int RoundCorner_rStrokeWidth = 8;
    public static final int RoundCorner_rTopLeftRadius = 9;
    public static final int RoundCorner_rTopRadius = 10;
    public static final int RoundCorner_rTopRightRadius = 11;
    /**
     * There are twelve entries, one for each index from 0 to 11. Their order must match the index
     * constants above, or each index reads a different attribute.
     */
    public static final int[] RoundCorner = new int[]{2130969617, 2130969618, 2130969619, 2130969620, 2130969621,
            2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628};
}

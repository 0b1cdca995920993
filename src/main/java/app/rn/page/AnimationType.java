package app.rn.page;

/**
 * Each constant has a fixed numeric code, returned by getType; NONE is 0.
 */
public enum AnimationType {
    NONE(0),
    LEFT_IN_RIGHT_OUT(1),
    BOTTOM_IN_TOP_OUT(2),
    TOP_IN_BOTTOM_OUT(3);

    private final int type;

    AnimationType(int type) {
        this.type = type;
    }

    /**
     * Returns the numeric animation type code.
     *
     * @return the numeric code of the animation type
     */
    public final int getType() {
        return type;
    }
}

package app.map2;

public abstract class MapGesture {

    public static final class Down extends MapGesture {
        /**
         * The arguments are not stored, so an instance carries nothing beyond its type.
         */
        public Down(float x, float y) {
        }
    }

    /**
     * Takes no arguments, unlike the other gestures, which each take the screen x and y.
     */
    public static final class TwoFingerMoveAgainst extends MapGesture {
    }

    public static final class SingleTap extends MapGesture {
        public SingleTap(float x, float y) {
        }
    }

    public static final class LongPress extends MapGesture {
        public LongPress(float x, float y) {
        }
    }

    public static final class Up extends MapGesture {
        public Up(float x, float y) {
        }
    }

    public static final class DoubleTap extends MapGesture {
        public DoubleTap(float x, float y) {
        }
    }

    public static final class Fling extends MapGesture {
        public Fling(float x, float y) {
        }
    }

    public static final class Scroll extends MapGesture {
        public Scroll(float x, float y) {
        }
    }
}

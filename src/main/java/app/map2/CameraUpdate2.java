package app.map2;

public abstract class CameraUpdate2 {

    public static final class FitUpdate extends CameraUpdate2 {
        /**
         * The arguments are not stored, so an instance carries nothing beyond its type.
         */
        public FitUpdate(float f1, float f2) {
        }
    }

    /**
     * Takes no arguments, unlike the other updates, which each take two floats.
     */
    public static final class ResetUpdate extends CameraUpdate2 {
    }

    public static final class SkewUpdate extends CameraUpdate2 {
        public SkewUpdate(float f1, float f2) {
        }
    }

    public static final class TiltUpdate extends CameraUpdate2 {
        public TiltUpdate(float f1, float f2) {
        }
    }

    public static final class RotateUpdate extends CameraUpdate2 {
        public RotateUpdate(float f1, float f2) {
        }
    }

    public static final class ZoomUpdate extends CameraUpdate2 {
        public ZoomUpdate(float f1, float f2) {
        }
    }

    public static final class ScrollToUpdate extends CameraUpdate2 {
        public ScrollToUpdate(float f1, float f2) {
        }
    }

    public static final class ScrollByUpdate extends CameraUpdate2 {
        public ScrollByUpdate(float f1, float f2) {
        }
    }
}

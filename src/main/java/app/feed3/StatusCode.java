/*
 * Closed set of status values: each nested subclass passes a fixed one-digit string, "1" through
 * "9", to the shared constructor. Every subclass exposes a static INSTANCE, so callers can compare
 * by reference or read code. The constructors are public, so more instances can be made; they
 * carry the same code string as the INSTANCE of their class.
 */
package app.feed3;

public abstract class StatusCode {

    /**
     * Set once by the constructor; for example StatusFive passes "5", so StatusFive.INSTANCE.code
     * is "5".
     */
    public final String code;

    public StatusCode(String code) {
        this.code = code;
    }

    public static final class StatusOne extends StatusCode {

        /**
         * Built when StatusOne is first initialized; the other eight subclasses follow the same
         * pattern with their own digit.
         */
        public static final StatusOne INSTANCE = new StatusOne();

        public StatusOne() {
            super("1");
        }
    }

    public static final class StatusTwo extends StatusCode {

        public static final StatusTwo INSTANCE = new StatusTwo();

        public StatusTwo() {
            super("2");
        }
    }

    public static final class StatusThree extends StatusCode {

        public static final StatusThree INSTANCE = new StatusThree();

        public StatusThree() {
            super("3");
        }
    }

    public static final class StatusFour extends StatusCode {

        public static final StatusFour INSTANCE = new StatusFour();

        public StatusFour() {
            super("4");
        }
    }

    public static final class StatusFive extends StatusCode {

        public static final StatusFive INSTANCE = new StatusFive();

        public StatusFive() {
            super("5");
        }
    }

    public static final class StatusSix extends StatusCode {

        public static final StatusSix INSTANCE = new StatusSix();

        public StatusSix() {
            super("6");
        }
    }

    public static final class StatusSeven extends StatusCode {

        public static final StatusSeven INSTANCE = new StatusSeven();

        public StatusSeven() {
            super("7");
        }
    }

    public static final class StatusEight extends StatusCode {

        public static final StatusEight INSTANCE = new StatusEight();

        public StatusEight() {
            super("8");
        }
    }

    public static final class StatusNine extends StatusCode {

        public static final StatusNine INSTANCE = new StatusNine();

        public StatusNine() {
            super("9");
        }
    }
}

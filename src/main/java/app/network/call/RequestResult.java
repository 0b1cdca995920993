/*
 * Models the state of a network call as one of three subclasses: a shared Loading instance, a
 * Success carrying data, or an Error carrying a code and message. Success and Error compare by
 * value through Intrinsics.areEqual, so two null data values or null messages match each other.
 */
package app.network.call;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base with three cases: Loading, Success and Error.
 */
public abstract class RequestResult<T> {
    /**
     * LoadingResult does not override this method, so it prints Loading. ErrorResult and
     * SuccessResult print through their own overrides, in the forms Error(code=..., msg=...) and
     * Success(data=...).
     */
    @Override
    public String toString() {
        Object text;
        if (this instanceof LoadingResult) {
            text = "Loading";
        } else if (this instanceof SuccessResult) {
            Object data = ((SuccessResult) this).data;
            text = "Success[data=" + data + "]";
        } else {
            if (!(this instanceof ErrorResult)) {
                // Any other subclass makes toString throw.
                throw new NoWhenBranchMatchedException();
            }
            ErrorResult errorResult = (ErrorResult) this;
            text = "Error[code=" + errorResult.code + ",msg=" + errorResult.message + "]";
        }
        // Every branch that reaches here assigns a String, so the cast holds.
        return (String) text;
    }

    /**
     * It extends the raw type, so one ErrorResult can be assigned to any RequestResult<T>, with an
     * unchecked warning.
     */
    public static final class ErrorResult extends RequestResult {
        public final int code;
        public final String message;

        public ErrorResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Two errors are equal when their codes match and their messages are both null or equal.
         * The message is compared only after the codes agree.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ErrorResult)) {
                return false;
            } else {
                ErrorResult other2 = (ErrorResult) other;
                if (this.code != other2.code) {
                    return false;
                } else if (!Intrinsics.areEqual(this.message, other2.message)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public final int hashCode() {
            // Example: code 1 with message "a" gives 31 * 1 + 97 = 128.
            return 31 * Integer.hashCode(this.code) + (this.message == null ? 0 : this.message.hashCode());
        }

        @Override
        public final String toString() {
            return "Error(code=" + this.code + ", msg=" + this.message + ")";
        }
    }

    public static final class SuccessResult<T> extends RequestResult<T> {
        public final T data;

        public SuccessResult(T data) {
            this.data = data;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SuccessResult)) {
                return false;
            } else {
                SuccessResult other2 = (SuccessResult) other;
                if (!Intrinsics.areEqual(this.data, other2.data)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public final int hashCode() {
            T value = this.data;
            // Null data hashes to 0, which matches areEqual treating two nulls as equal.
            return value == null ? 0 : value.hashCode();
        }

        /**
         * Example: new SuccessResult<>(5) prints Success(data=5), and null data prints
         * Success(data=null).
         */
        @Override
        public final String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    /**
     * Like ErrorResult, it extends the raw type, so the one shared instance fits any
     * RequestResult<T>.
     */
    public static final class LoadingResult extends RequestResult {
        /**
         * There is no equals override, so LoadingResult instances compare by identity; use this
         * shared instance.
         */
        public static final LoadingResult instance = new LoadingResult();
    }
}

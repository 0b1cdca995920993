/*
 * Holds the outcome of a plugin call as a numeric code, a message and optional data, built through
 * static helpers that take the message from the code when none is given.
 */
package app.plugin;

import unnamed.HashStringHelpers;


public final class PluginResult {
    public final int code;
    public final Object data;
    public final String message;

    public static final ResultFactory FACTORY = new ResultFactory();

    public PluginResult(int code, String message, Object data) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public static final class ResultFactory {
        /**
         * Known codes map to fixed texts; any other code goes to HashStringHelpers.concatInt
         * together with the prefix "native error ".
         */
        public static String describeErrorCode(int code) {
            switch (code) {
                case 0: return "Success";
                case -1: return "Failed";
                case -11000: return "native execution wrong";
                case -15000: return "native error unknown";
                case -12002: return "native wrong args";
                case -12001: return "native lack of args";
                case -14998: return "MethodWithoutExecutionAuthority";
                case -10000: return "native method not support";
                default: return HashStringHelpers.concatInt("native error ", code);
            }
        }

        public static PluginResult success(Object data) {
            // Success always carries code 0 with that code's description, "Success".
            return new PluginResult(0, describeErrorCode(0), data);
        }

        public static PluginResult failure(int code, String message) {
            String finalMessage = message;
            // A null message falls back to the code's description, so failure(-12001, null) yields
            // "native lack of args"; a non-null message is kept as given. Data is always null for
            // failures.
            if (finalMessage == null) {
                finalMessage = describeErrorCode(code);
            }
            return new PluginResult(code, finalMessage, null);
        }

        public static PluginResult failureFromCode(ResultFactory self, int code) {
            // Passes a null message, so the text always comes from describeErrorCode.
            return failure(code, null);
        }
    }
}

/*
 * Callback contract for login changes: implementers receive the new LoginState, one of five phases
 * from idle through logged out.
 */
package app.connection;

public interface LoginListener {

    public static enum LoginState {
        LOGIN_IDLE,
        LOGGING_IN,
        LOGGED_IN,
        LOGGING_OUT,
        LOGGED_OUT;

        public static final class LoginStateCompanion {
        }

        public static final LoginStateCompanion Companion = new LoginStateCompanion();

    }

    void onLoginStateChanged(LoginListener.LoginState state);
}

/*
 * Declares login and logout callbacks and a method to register one.
 */
package app.account;

public interface AccountListener {

    public interface Callback {
        void onLogout();

        void onLogin();
    }

    void addListener(Callback callback);
}

/*
 * Forwards registrations to AccountUtils' shared static listener list, and AutoService registers
 * this class as an AccountListener implementation for ServiceLoader lookup.
 */
package app.account;

import com.google.auto.service.AutoService;

@AutoService(AccountListener.class)
public final class AccountListenerService implements AccountListener {
    @Override // app.account.AccountListener
    public void addListener(AccountListener.Callback callback) {
        AccountUtils.addListener(callback);
    }
}

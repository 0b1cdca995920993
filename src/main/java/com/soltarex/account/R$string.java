package com.soltarex.account;

/**
 * String ids. Resolve them through resources so the current locale's text is returned.
 */
public final class R$string {
    public static final int account_login_login = 2131951654;
    public static final int account_login_login_onboarding = 2131951655;
    public static final int account_login_privacy_compliance_text = 2131951658;
}

package com.soltarex.account;

/**
 * Ids for inflating whole layout files. They are reassigned whenever resources are regenerated.
 */
public final class R$layout {
    public static final int campus_login_layout = 2131558456;
    public static final int campus_onboarding_layout = 2131558457;
    public static final int campus_sns_login_layout = 2131558463;
    public static final int dialog_privacy_agreement = 2131558536;
    public static final int dialog_privacy_compliance = 2131558537;
}

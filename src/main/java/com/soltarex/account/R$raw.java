package com.soltarex.account;

/**
 * Id of a raw resource, which is read as an unprocessed byte stream.
 */
public final class R$raw {
    public static final int onboardingtest = 2131886080;
}

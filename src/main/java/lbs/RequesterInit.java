/*
 * Supplies LbsState.requesterLazy with a new MakeUpRequester; under Kotlin's default synchronized
 * lazy, invoke runs at most once.
 */
package lbs;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RequesterInit extends Lambda implements Function0 {

    public static final RequesterInit INSTANCE = new RequesterInit();

    public RequesterInit() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MakeUpRequester();
    }
}

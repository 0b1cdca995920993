/*
 * Click handler that runs the wrapped action only when enough time has passed since the last
 * accepted click. It keeps that time in Compose state.
 */
package com.soltarex.feed.widget;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThrottledClickAction implements Function0<Unit> {
    public final long intervalMillis;
    public final MutableLongState lastClickTime;
    public final Function0<Unit> action;

    public ThrottledClickAction(long intervalMillis, MutableLongState lastClickTime, Function0<Unit> action) {
        this.intervalMillis = intervalMillis;
        this.lastClickTime = lastClickTime;
        this.action = action;
    }

    @Override
    public final Unit invoke() {
        long currentTime = System.currentTimeMillis();
        MutableLongState lastClickTime = this.lastClickTime;
        // 距上次点击超过间隔才执行
        if (currentTime - lastClickTime.getLongValue() >= intervalMillis) {
            lastClickTime.setLongValue(currentTime);
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}

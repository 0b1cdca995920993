/*
 * Value object describing how a chat item binder builds its view: a factory that makes the content
 * View from a parent ViewGroup, a type, and feature flags. equals compares all seven fields,
 * hashCode folds the same fields in the same order, and toString lists them. The four-argument
 * constructor decodes a bit mask. Bit 8 turns on withCommonView and bit 16 forces alwaysShowTime
 * off. withAttitude, withBottomFunctionPanel and withDirectGoods always come out false.
 */
package chat.binder;

import android.view.View;
import android.view.ViewGroup;

import function.Function1;

import kotlin.jvm.internal.Intrinsics;

import unnamed.TextHashUtils;
import unnamed.MultiListenerHelper;
import unnamed.WindowInsetsHelper;

public final class ChatItemBinderConfig {
    public final boolean alwaysShowTime;
    public final Function1<ViewGroup, View> newContentView;
    public final int type;
    public final boolean withAttitude;
    public final boolean withBottomFunctionPanel;
    public final boolean withCommonView;
    public final boolean withDirectGoods;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatItemBinderConfig)) {
            return false;
        }
        ChatItemBinderConfig chatItemBinderConfig = (ChatItemBinderConfig) obj;
        if (!Intrinsics.areEqual(this.newContentView, chatItemBinderConfig.newContentView)) {
            return false;
        }
        if (this.type != chatItemBinderConfig.type) {
            return false;
        }
        if (this.withAttitude != chatItemBinderConfig.withAttitude) {
            return false;
        }
        if (this.withCommonView != chatItemBinderConfig.withCommonView) {
            return false;
        }
        if (this.alwaysShowTime != chatItemBinderConfig.alwaysShowTime) {
            return false;
        }
        if (this.withBottomFunctionPanel != chatItemBinderConfig.withBottomFunctionPanel) {
            return false;
        }
        return this.withDirectGoods == chatItemBinderConfig.withDirectGoods;
    }

    @Override
    public final int hashCode() {
        // Starts from newContentView's hash and mixes in each later field with multiplier 31, in
        // the order equals checks them. newContentView must be non-null here. Any field added to
        // equals needs the same step here to keep equal objects hashing alike.
        return Boolean.hashCode(this.withDirectGoods) + MultiListenerHelper.combineBoolHash(this.withBottomFunctionPanel, MultiListenerHelper.combineBoolHash(this.alwaysShowTime, MultiListenerHelper.combineBoolHash(this.withCommonView, MultiListenerHelper.combineBoolHash(this.withAttitude, WindowInsetsHelper.combineIntHashPlain(this.type, this.newContentView.hashCode() * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChatItemBinderConfig(newContentView=");
        sb.append(this.newContentView);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", withAttitude=");
        sb.append(this.withAttitude);
        sb.append(", withCommonView=");
        sb.append(this.withCommonView);
        sb.append(", alwaysShowTime=");
        sb.append(this.alwaysShowTime);
        sb.append(", withBottomFunctionPanel=");
        sb.append(this.withBottomFunctionPanel);
        sb.append(", withDirectGoods=");
        return TextHashUtils.appendBooleanAndString(sb, this.withDirectGoods, ")");
    }

    public ChatItemBinderConfig() {
        // Throws NullPointerException, so instances come only from the four-argument constructor.
        throw null;
    }

    public ChatItemBinderConfig(Function1 newContentView, int type, boolean alwaysShowTime, int flags) {
        // For example, flags 8 gives withCommonView true and keeps the passed alwaysShowTime.
        // Flags 24 also sets common view but forces alwaysShowTime false whatever was passed.
        boolean commonView = (flags & 8) != 0;
        boolean showTime = (flags & 16) != 0 ? false : alwaysShowTime;
        this.newContentView = newContentView;
        this.type = type;
        this.withAttitude = false;
        this.withCommonView = commonView;
        this.alwaysShowTime = showTime;
        this.withBottomFunctionPanel = false;
        this.withDirectGoods = false;
    }
}

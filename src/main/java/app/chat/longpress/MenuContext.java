/*
 * Immutable bundle of the views, lifecycle scope, long-click area and role that a menu item's
 * onClick receives. MessageLongPressMenu passes it to the item binder. equals and hashCode cover
 * every field, so two contexts are equal only when all of them match.
 */
package app.chat.longpress;

import android.content.Context;
import android.view.View;

import app.chat2.ChatMessageView;

import com.uber.autodispose.ScopeProvider;

import org.jetbrains.annotations.NotNull;
import unnamed.WindowInsetsHelper;


public final class MenuContext {
    @NotNull
    public final Context context;
    @NotNull
    public final View anchorView;
    /**
     * The view whose message list seeds the menu, and whose addMessage and removeMessage the
     * recall and forward items call.
     */
    @NotNull
    public final ChatMessageView longClickSource;
    @NotNull
    public final ScopeProvider provider;
    /**
     * Carried along for items; MessageLongPressMenu matches items against the message's own
     * getLongClickArea, not this field.
     */
    public final int longClickArea;
    @NotNull
    public final String userRole;

    public MenuContext(@NotNull Context context, @NotNull View anchorView, @NotNull ChatMessageView longClickSource, @NotNull ScopeProvider provider, int longClickArea, @NotNull String userRole) {
        this.context = context;
        this.anchorView = anchorView;
        this.longClickSource = longClickSource;
        this.provider = provider;
        this.longClickArea = longClickArea;
        this.userRole = userRole;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with multiply-by-31 steps, the int longClickArea
        // going through WindowInsetsHelper.combineIntHashPlain before userRole is added last.
        int result = this.context.hashCode()*31;
        result += this.anchorView.hashCode();
        result *= 31;
        result += this.longClickSource.hashCode();
        result *= 31;
        result += this.provider.hashCode();
        result *= 31;
        result = WindowInsetsHelper.combineIntHashPlain(this.longClickArea,result,31);
        result += this.userRole.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        } else if (!(that instanceof MenuContext)) {
            return false;
        }
        MenuContext other = (MenuContext) that;
        // Compares fields in declaration order and stops at the first mismatch; object fields use
        // Intrinsics.areEqual and the int area uses !=.
        return !kotlin.jvm.internal.Intrinsics.areEqual(this.context, other.context) ? false : !kotlin.jvm.internal.Intrinsics.areEqual(this.anchorView, other.anchorView) ? false : !kotlin.jvm.internal.Intrinsics.areEqual(this.longClickSource, other.longClickSource) ? false : !kotlin.jvm.internal.Intrinsics.areEqual(this.provider, other.provider) ? false : this.longClickArea != other.longClickArea ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.userRole, other.userRole);
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MenuContext(");
        sb.append("context=").append(this.context);
        sb.append(", anchorView=").append(this.anchorView);
        sb.append(", longClickSource=").append(this.longClickSource);
        sb.append(", provider=").append(this.provider);
        sb.append(", longClickArea=").append(this.longClickArea);
        sb.append(", userRole=").append(this.userRole);
        sb.append(')');
        return sb.toString();
    }

}

package groupinvite;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Whether joining a group from a chat's invite card is switched off (read by its caller,
 * app.chat.listener.ChatCardClickListener: a blocked join shows a toast instead). Nothing in the
 * tree switches it on, so joining stays open.
 */
public final class GroupInviteSwitch {
    public static final Lazy<Boolean> joinBlocked = LazyKt.lazy(() -> Boolean.FALSE);

    private GroupInviteSwitch() {
    }
}

/*
 * A fixed set of 15 scene key strings, built once as a read-only set for membership checks.
 */
package app.chat.display;

import java.util.Set;

public final class SceneKeys {
    public static final Set<String> SCENE_KEYS = kotlin.collections.ArraysKt.toSet(new String[]{"action", "live", "user", "atMe", "postGroupVote", "general", "event", "poi", "topic", "common", "groupInvite", "center", "miniCommon", "shareComment", "petGift"});
}

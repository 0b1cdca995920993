package config

import com.google.gson.reflect.TypeToken
import config3.ConfigHolder

/**
 * The group chat's remote switches, each read once from the config center.
 */
object GroupChatConfig {
    /** Whether a user who is not verified yet is guided to verify before joining a group; off unless the config turns it on. */
    @JvmField
    val verifyGuideEnabled: Lazy<Boolean> = lazy {
        ConfigHolder.instance.getValueJustOnce("andr_group_chat_verify_guide", object : TypeToken<Boolean>() {}.type, false)
    }
}

package app.permission

/**
 * One permission's answer: its name, whether it is granted, and whether the system would show a
 * rationale for asking again (false after "don't ask again" or for a policy-revoked permission).
 */
class PermissionState(
    @JvmField val name: String,
    @JvmField val granted: Boolean,
    @JvmField val rationale: Boolean
)

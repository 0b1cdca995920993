package player

/** A clip that VoicePlayer plays: the local file at [path]. */
data class AudioSource(val path: String)

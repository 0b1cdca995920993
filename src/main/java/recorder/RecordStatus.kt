package recorder

/**
 * Where the shared AudioRecorder's recording stands.
 */
enum class RecordStatus {
    IDLE,
    FINISHED,
}

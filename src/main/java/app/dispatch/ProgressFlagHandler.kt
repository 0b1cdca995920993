package app.dispatch

import com.soltarex.account.login.activity.CampusLoginActivity

/**
 * Receives the login view model's loading flags from ProgressFlagCollector.
 */
class ProgressFlagHandler(
    private val activity: CampusLoginActivity
) {
    suspend fun emit(value: Boolean) {
        // The flag is collected, but no view reacts to it.
    }
}

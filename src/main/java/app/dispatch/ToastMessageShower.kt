/*
 * Displays one message string through TopToast on the login activity.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusLoginActivity
import com.soltarex.utils.view.TopToast

class ToastMessageShower(
    private val activity: CampusLoginActivity
) {
    suspend fun emit(value: String) {
        TopToast.show(activity, value)
    }
}

/*
 * Turns a policy type chosen on the login screen into a webview route that carries that policy's
 * page url and an empty title.
 */
package app.dispatch

import com.soltarex.account.login.activity.CampusLoginActivity
import com.soltarex.account.login.model.CampusLoginViewModel
import com.therouter.router.Navigator

class PolicyLinkOpener(
    private val activity: CampusLoginActivity
) {
    suspend fun emit(value: CampusLoginViewModel.PolicyType) {
        val url = when (value) {
            CampusLoginViewModel.PolicyType.USER_AGREEMENT -> "https://www.policy-pages.example/user-agreement.html"
            CampusLoginViewModel.PolicyType.PRIVACY_POLICY -> "https://www.policy-pages.example/privacy.html"
            CampusLoginViewModel.PolicyType.TEENAGER_POLICY -> "https://www.policy-pages.example/children.html"
            // NONE returns before any route is built, so no navigation happens.
            CampusLoginViewModel.PolicyType.NONE -> return
        }
        val route = Navigator("campusx://webview")
        route.extras.putString("url", url)
        route.extras.putString("title", "")
        // Both extras are set before navigation(), so the webview route receives them.
        route.navigation()
    }
}

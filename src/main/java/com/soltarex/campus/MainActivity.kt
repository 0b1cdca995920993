/*
 * Acts as the launch entry: it picks the first screen and always finishes without showing content
 * of its own. A logged-in user goes to onboarding when the school id is null or empty, and
 * otherwise to the map; a user-info refresh is also started. Other users go to login selection.
 * The branch result then chooses between a fade transition and no transition.
 */
package com.soltarex.campus

import app.account.AccountUtils
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.therouter.router.Navigator
import unnamed.AppHelpers
import app.userinfo.UserInfoUpdater

/**
 * @className: MainActivity
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // When this is not the root of its task, it finishes without routing and leaves the
        // existing stack as it is.
        if (!isTaskRoot) {
            finish()
            return
        }
        val isShowMainActivity = if (AccountUtils.isLoggedIn()) {
            val schoolInfo = AccountUtils.getSchoolInfo()
            // The safe call makes both a null school info and a null or empty schoolId count as
            // missing.
            if (schoolInfo?.schoolId.isNullOrEmpty()) {
                AppHelpers.showWithContext("campusx://login/onboarding", null, 0)
            } else {
                AppHelpers.showWithContext("campusx://map", null, 0)
            }
            // This coroutine runs in lifecycleScope, which is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch {
                UserInfoUpdater.updateUserInfoWhenLaunch()
            }
            true
        } else {
            val loginRoute = Navigator("campusx://login/select")
            loginRoute.withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            loginRoute.navigation()
            false
        }
        finish()
        // The fade transition goes with the routed screens. The login path uses 0,0, which matches
        // the no-animation flag set on that route.
        if (isShowMainActivity) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } else {
            overridePendingTransition(0, 0)
        }
    }

}

package com.soltarex.chat.messagepage.view

import com.therouter.router.Navigator

/**
 * Opens a user's profile page (the RN profile route) from the message page's recommendation rows.
 */
object UserProfileNavigator {
    fun openUserInfo(userId: String) {
        Navigator("campusx://rn/c-profile/main-page?userId=$userId").navigation()
    }
}

/*
 * Pushes school and campus location to the user info store and refreshes the stored account user
 * info. updateUserInfo writes location_info and optionally ob_location_info, then refetches and
 * reports through the callback. updateUserInfoWhenLaunch backfills ob_location_info from the
 * stored user info when a school exists but no target location does. It then refetches, saves, and
 * may post a school star award event.
 */
package app.userinfo

import app.account.AccountUtils
import android.util.Log
import com.google.gson.Gson
import com.soltarex.common.account.data.SchoolStarAwardShowEvent
import com.soltarex.common.account.data.UpdateLocationInfoRequest
import eventbus.RxBus
import flows.awaitValue
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

object UserInfoUpdater {

    private val store = UserInfoRepository()

    suspend fun updateUserInfo(
        schoolId: String,
        campusId: String,
        callback: UserInfoCallback?,
        updateOb: Boolean
    ) {
        try {
            val update = UpdateLocationInfoRequest(schoolId, campusId)
            val json = Gson().toJson(update)

            // A failure here jumps to the outer catch, so the callback gets onError and no refetch
            // happens.
            store.updateUserInfo("location_info", json).awaitValue()
            if (updateOb) {
                // The nested catch keeps an ob_location_info failure from aborting the refetch or
                // reaching the callback.
                try {
                    store.updateUserInfo("ob_location_info", json)
                        .awaitValue()
                } catch (e: Exception) {
                    Log.e("UserInfoUpdater", "ob location info update fail")
                }

            }
            val userInfo = flow {
                emit(store.fetchUserInfo())
            }.awaitValue()

            // The fetched info is saved through AccountUtils before onSuccess runs, so it is
            // already persisted when the callback fires.
            if (userInfo != null) {
                AccountUtils.saveUserInfo(userInfo)
                callback?.onSuccess(userInfo)
            } else {
                callback?.onError(Exception("UserInfo is null"))
            }

        } catch (e: Exception) {
            callback?.onError(e)
        }
    }

    suspend fun updateUserInfoWhenLaunch() {
        val schoolInfo = AccountUtils.getSchoolInfo()
        // The ob location is only pushed when a school is set but no target location is stored yet;
        // the user info is refreshed in every case.
        if (!schoolInfo?.schoolId.isNullOrEmpty()) {
            val target = AccountUtils.getTargetLocation()
            if (target?.schoolId.isNullOrEmpty()) {
                try {
                    // Falls back to empty ids when the stored user info has no location.
                    val update = UpdateLocationInfoRequest(
                        AccountUtils.getUserInfo()?.info?.locationInfo?.schoolId ?: "",
                        AccountUtils.getUserInfo()?.info?.locationInfo?.campusId ?: ""
                    )
                    store.updateUserInfo("ob_location_info", Gson().toJson(update)).awaitValue()

                } catch (e: Exception) {
                    Log.e("UserInfoUpdater", "ob location info update fail")
                }
            }
        }
        // Fetch errors are only logged; nothing is saved or posted in that case.
        flow {
            emit(store.fetchUserInfo())
        }.catch { error ->
            Log.e(
                "UserInfoUpdater",
                "updateUserInfoWhenLaunch error!, error is ${error.message}"
            )
        }.collect { userInfo ->
            if (userInfo != null) {
                AccountUtils.saveUserInfo(userInfo)
                // A missing flag counts as false, so no event is posted.
                val isLaunch = userInfo.flag?.popUpCampusStar ?: false
                if (isLaunch) {
                    RxBus.post(SchoolStarAwardShowEvent())
                }
            }
        }
    }
}

/*
 * Drives the campus onboarding flow through four pages, starting at school search. The page
 * LiveData and userInfoVisible change together through setUserInfoPage, and back presses go
 * through goBackToSchoolSearch. updateLocationAndLoadUserInfo submits the chosen province and
 * school, then fetches and saves the user info. It keeps the loading indicator up for at least 1.5
 * seconds, then switches to the user-info page. The picked avatar's file path is kept in
 * avatarPath, and that file is deleted when the ViewModel is cleared.
 */
package com.soltarex.account.login.model

import app.account.AccountUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.soltarex.account.data.OnboardingUserInfo
import com.soltarex.common.account.data.School
import com.soltarex.common.account.data.UpdateLocationInfoRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import app.log.AppLogger
import app.account.repo.OnboardingRepo
import app.account.repo.UserInfoRepo
import app.userinfo.UserInfoRepository
import java.io.File
import unnamed.LifecycleLogUtils

class CampusOnboardingViewModel : ViewModel() {

    // 页面类型
    enum class Page { SCHOOL_SEARCH, SCHOOL_DISPLAY, USER_INFO, WELCOME_PAGE }

    // 页面状态
    private val _page = MutableLiveData<Page>()
    val page = _page

    private val _userInfoVisible = MutableLiveData<Boolean>()
    val userInfoVisible = _userInfoVisible

    /** The avatar the user picked (a local path), shown on the user-info page. */
    val actions = MutableLiveData<String>()

    /** A request to locate the user before the school search opens. */
    val locations = MutableLiveData<Unit>()

    /** Whether a back press stays inside onboarding (see goBackToSchoolSearch). */
    val isBackHandled: Boolean
        get() = goBackToSchoolSearch()

    @JvmField var school: School? = null
    @JvmField var userInfo = OnboardingUserInfo()
    var avatarPath: String = ""

    val messageLiveData = MutableLiveData<Any>()

    // 事件类型
    sealed class UiEvents {
        data class ShowToast(val message: String) : UiEvents()
        data class ShowLoading(val show: Boolean) : UiEvents()
    }

    private val _events = MutableSharedFlow<UiEvents>()
    val events= _events

    init {
        page.value = Page.SCHOOL_SEARCH
        userInfoVisible.value = false
        messageLiveData.value = null
        userInfo= OnboardingUserInfo()
    }

    private val onboardingRepo = OnboardingRepo()

    /** Builds the profile updates that the user-info page sends (uploadUserInfo). */
    val requestBuilder get() = onboardingRepo
    private val userInfoRepo = UserInfoRepo()
    private val userInfoRepository = UserInfoRepository()


    /**
     * 清理头像文件
     */
    fun clearAvatarFile() {
        val path = avatarPath
        // Any exception during the existence check or the delete is only logged, and avatarPath is
        // reset afterwards either way.
        try {
            val file = File(path)
            if (file.exists()) {
                file.delete()
                AppLogger.debug("CampusOnboardingViewModel", "已删除头像文件: $path")
            }
        } catch (e: Exception) {
            LifecycleLogUtils.logDebugMessage("删除头像文件失败: ", e.message, "CampusOnboardingViewModel")
        }
        // 清空路径记录
        avatarPath = ""
    }

    /**
     * Keeps userInfoVisible true exactly when the page is USER_INFO; for example, setting
     * SCHOOL_SEARCH hides it.
     */
    fun setUserInfoPage(page: Page) {
        this.page.value = page
        userInfoVisible.value = (page == Page.USER_INFO)
    }

    /**
     * Returns true when the back press is consumed. From USER_INFO it returns to school search,
     * and on SCHOOL_DISPLAY the press is swallowed with no change. On any other page, or with no
     * page set, it returns false so the caller handles it. Reading isBackHandled calls this, so
     * that read can also change the page.
     */
    fun goBackToSchoolSearch(): Boolean {
        return when (page.value) {
            Page.USER_INFO -> {
                setUserInfoPage(Page.SCHOOL_SEARCH)
                true
            }

            Page.SCHOOL_DISPLAY -> true // 此状态下不响应
            else -> false
        }
    }

    suspend fun updateLocationAndLoadUserInfo(provinceId: String, schoolCode: String) {
        try {
            // 1. 提交位置信息
            val request = UpdateLocationInfoRequest(provinceId, schoolCode)
            val requestBody: String = Gson().toJson(request)
            val startTime = System.currentTimeMillis() // 记录开始时间
            // 接口1：依次向两个接口提交更新，第二个接口失败时只记录日志
            onboardingRepo.updateSchoolInfo(requestBody).first()
            // A failure of this second update is logged and ignored, while a failure of the first
            // update or of the user-info fetch goes to the outer catch.
            try {
                onboardingRepo.updateOnboardingSchoolInfo(requestBody).first()
            } catch (e: Exception) {
                Log.e("CampusOnboardingViewModel", "ob location info update fail")
            }
            // 接口2：设置位置后，获取用户信息完善界面需要显示的信息并保存
            val userInfo = userInfoRepo.getUserInfo().first()
                ?: throw Exception("userInfo 获取为空")
            // 保存用户信息
            AccountUtils.saveUserInfo(userInfo)

            val elapsedTime = System.currentTimeMillis() - startTime // 计算已用时间
            // Pads the whole sequence up to 1500 ms: 400 ms elapsed gives an 1100 ms delay, while
            // 1800 ms elapsed gives a negative value, so there is no delay.
            val remainingDelay = 1500 - elapsedTime // 计算剩余需要等待的时间

            // 如果剩余需要等待的时间大于 0，则延迟剩余时间，否则直接进行下一步
            if (remainingDelay > 0) {
                delay(remainingDelay)
            }
            _events.emit(UiEvents.ShowLoading(false)) // 隐藏加载动画
            // 切换至“用户信息”页
            setUserInfoPage(Page.USER_INFO)

        } catch (e: Exception) {
            // On any failure the loading indicator is still hidden before the exception is
            // rethrown to the caller, and the page is left unchanged.
            _events.emit(UiEvents.ShowLoading(false))
            throw e
        }

    }

    /**
     * ViewModel 被清除时的回调
     * 当用户退出 Fragment 或 Activity 被销毁时会自动调用
     */
    override fun onCleared() {
        super.onCleared()
        // 清理临时头像文件
        clearAvatarFile()
    }

}

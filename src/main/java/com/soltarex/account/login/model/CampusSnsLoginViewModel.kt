package com.soltarex.account.login.model

import app.account.AccountListener
import app.account.AccountUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.campus.CampusConfigUtils
import com.google.gson.Gson
import com.soltarex.account.data.LoginWithSnsResponse
import com.soltarex.common.account.data.UserAuthInfo
import account.login.SendPhoneCodeFlow
import account.login.SmsLoginFlow
import android.content.Intent
import com.therouter.router.Navigator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import account.login.LoginRepository
import app.service.registry.ServiceRegistry
import app.account.repo.UserInfoRepo
import storage.KvStore
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

class CampusSnsLoginViewModel : ViewModel() {
    private val loginRepository = LoginRepository()

    private val userInfoRepo = UserInfoRepo()

    data class NextButtonSate(
        val validate: Boolean = false
    )

    data class LoginButtonSate(
        val validate: Boolean = false
    )

    //========================================= 页面显示状态 ===================================
    private val _layout = MutableLiveData<SnsLayout>()
    val layout = _layout
    val layoutState = _layout

    private val _nextButton = MutableLiveData<NextButtonSate>()
    val nextButton = _nextButton

    private val _loginButton = MutableLiveData<LoginButtonSate>()
    val loginButton = _loginButton

    /** The server's message for a failed send or login; the screen clears and shakes the code. */
    val errorMessage = MutableLiveData<String>()

    /** Messages the screen shows as a toast. */
    val toastMessage = MutableLiveData<String>()

    /** The phone number (digits) that the code was sent to. */
    private var phone = ""

    private val _toast = MutableSharedFlow<String>()
    val toast = _toast


    //========================================= 更新上述状态变量 ===============================
    fun checkPhone(phoneNumber: String) {
        // Non-digits are stripped before counting, so "138-0013-8000" passes with 11 digits.
        val pattern = Pattern.compile("\\D")
        val matcher = pattern.matcher(phoneNumber)
        val result = matcher.replaceAll("").length == 11

        if (result) {
            _nextButton.value = NextButtonSate(validate = true)
        } else {
            _nextButton.value = NextButtonSate(validate = false)
        }
    }

    fun sendToastMessage(message: String) {
        viewModelScope.launch {
            _toast.emit(message)
        }
    }


    /**
     * 统一处理 SNS 登录成功后的流程
     * @param result 登录成功的结果
     */
    suspend fun loginWithSns(result: LoginWithSnsResponse) {
        //TODO:实现应用内新用户判断
        val isNewUser = result.newUser
        val currentSession = result.session
        // The response's session is passed in directly because saveLoginState has not stored it
        // yet. A null result skips saving user info, but the login state is still saved.
        val userInfo = userInfoRepo.getUserInfoForceSid(currentSession).first()
        //保存登录状态
        saveLoginState(result)
        userInfo?.let {
            AccountUtils.saveUserInfo(userInfo)
        }
    }

    fun setLayout(layoutType: SnsLayout) {
        // LiveData notifies observers even for an equal value, so the check avoids redundant
        // layout updates.
        if (layout.value != layoutType) {
            layout.value = layoutType
        }
    }

    fun switchLayout(layoutType: SnsLayout) = setLayout(layoutType)

    /** A phone number stored from the last successful login fills the field and enables next. */
    fun presetPhone(phoneNumber: String) = checkPhone(phoneNumber)

    /** Sends the SMS code to the phone; on success the verify layout shows. */
    fun requestSendCode(phoneNumber: String) {
        val digits = phoneNumber.filter { it.isDigit() }
        viewModelScope.launch {
            try {
                flow { SendPhoneCodeFlow(digits, REGION, loginRepository).collect(this) }.first()
                phone = digits
                switchLayout(SnsLayout.VERIFY_CODE_LAYOUT)
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    /**
     * Logs in with the phone and the code: stores the session and the user, remembers the phone,
     * then opens the start page again, which picks onboarding or the map.
     */
    fun requestLogin(phoneNumber: String, code: String) {
        val digits = phoneNumber.filter { it.isDigit() }.ifEmpty { phone }
        switchLayout(SnsLayout.LOADING_LAYOUT)
        viewModelScope.launch {
            try {
                val result = flow { SmsLoginFlow(digits, code, REGION, loginRepository).collect(this) }.first()
                loginWithSns(result as LoginWithSnsResponse)
                KvStore.forName("_account_info").putString2("_last_success_phone", digits)
                Navigator("campusx://main")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation()
            } catch (e: Exception) {
                switchLayout(SnsLayout.VERIFY_CODE_LAYOUT)
                fail(e)
            }
        }
    }

    private fun fail(e: Exception) {
        val message = e.message ?: ""
        errorMessage.value = message
        toastMessage.value = message
    }

    enum class SnsLayout {
        SEND_CODE_LAYOUT,
        VERIFY_CODE_LAYOUT,
        LOADING_LAYOUT,
    }

    companion object {
        /** The phone zone that the code is sent for. */
        const val REGION = "86"


        /**
         * 登录成功后保存登录状态
         */
        fun saveLoginState(response: LoginWithSnsResponse) {
            // Order matters: the auth info is persisted and ServiceRegistry started before
            // listeners hear onLogin, and the campus config is initialised last from
            // AccountUtils.getSession().
            val userAuthInfo = UserAuthInfo(
                uid = response.userId,
                sid = response.session,
                isNew = response.newUser
            )

            val listeners: CopyOnWriteArrayList<AccountListener.Callback?> =
                AccountUtils.listeners

            // 保存到本地
            KvStore.forName("_account_info")
                .putString2("_user_auth_info", Gson().toJson(userAuthInfo))

            ServiceRegistry.start()

            AccountUtils.removeNullListeners()
            // 通知监听者登录成功
            for (listener in listeners) {
                listener?.onLogin()
            }

            //登录完成时更新校园配置信息
            CampusConfigUtils.initConfig(AccountUtils.getSession())
        }
    }
}

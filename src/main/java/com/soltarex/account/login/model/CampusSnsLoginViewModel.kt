package com.soltarex.account.login.model

import account.AccountNotifier.AccountListener
import app.account.AccountUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.campus.CampusConfigUtils
import com.google.gson.Gson
import com.soltarex.account.data.LoginWithSnsResponse
import com.soltarex.common.account.data.UserAuthInfo
import kotlinx.coroutines.flow.MutableSharedFlow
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
    private val _layout = MutableLiveData<LayoutType>()
    val layout = _layout

    private val _nextButton = MutableLiveData<NextButtonSate>()
    val nextButton = _nextButton

    private val _loginButton = MutableLiveData<LoginButtonSate>()
    val loginButton = _loginButton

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

    fun setLayout(layoutType: LayoutType) {
        // LiveData notifies observers even for an equal value, so the check avoids redundant
        // layout updates.
        if (layout.value != layoutType) {
            layout.value = layoutType
        }
    }

    enum class LayoutType {
        SEND_CODE_LAYOUT,
        VERIFY_CODE_LAYOUT,
        LOADING_LAYOUT,
    }

    companion object {

        /**
         * 登录成功后保存登录状态
         */
        fun saveLoginState(response: LoginWithSnsResponse) {
            // Order matters: the auth info is persisted and ServiceRegistry started before
            // listeners hear onLogin, and the campus config is initialised last from
            // AccountUtils.getSession2().
            val userAuthInfo = UserAuthInfo(
                uid = response.userId,
                sid = response.session,
                isNew = response.newUser
            )

            val listeners: CopyOnWriteArrayList<AccountListener?> =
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
            CampusConfigUtils.initConfig(AccountUtils.getSession2())
        }
    }
}

/*
 * Holds the login entry screen's state: whether the privacy terms are agreed, which policy
 * document is selected, a privacy-warning flag and one-shot login events. A phone-login click
 * checks the agreement in loginEntryState first, then either raises the warning or emits a login
 * event.
 */
package com.soltarex.account.login.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CampusLoginViewModel : ViewModel() {

    data class LoginEntryUiState(
        val isPrivacyAgreed: Boolean = false
    )

    enum class PolicyType {
        NONE,
        USER_AGREEMENT,
        PRIVACY_POLICY,
        TEENAGER_POLICY
    }


    private val _loginEntryState = MutableStateFlow(LoginEntryUiState())
    val loginEntryState = _loginEntryState

    private val _privacyAgreed = MutableStateFlow(false)

    private val _clickEvents = MutableSharedFlow<Unit>()
    private val _policyState = MutableStateFlow(PolicyType.NONE) // 使用 StateFlow
    val policyState = _policyState

    val _privacyWarning = MutableLiveData<Boolean>()
    val privacyWarning = _privacyWarning

    //========================================= 事件管理 ======================================
    private val _loginEvents = MutableSharedFlow<Boolean>(replay = 0)
    val loginEvents = _loginEvents

    /**
     * With replay 0, an emitted event reaches only the collectors active at that moment, and an
     * event emitted while none are collecting is lost.
     */
    fun onPhoneLoginClick() {
        if (!loginEntryState.value.isPrivacyAgreed) {
            _privacyWarning.value = true
        } else {
            viewModelScope.launch {
                _loginEvents.emit(true)
            }

        }
    }


    fun onPrivacyPolicyClick(policyType: PolicyType) {
        viewModelScope.launch {
            policyState.value = policyType
        }
    }


}

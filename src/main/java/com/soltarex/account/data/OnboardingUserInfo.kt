package com.soltarex.account.data

/**
 * 用户信息数据类
 */
data class OnboardingUserInfo(
    val nickname: String = "",
    val avatarUrl: String = "",
)

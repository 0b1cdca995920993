/*
 * Uploads a chosen avatar file, then updates the nickname (and the avatar URL when there is one)
 * through the view model's request builder and the account center, and moves onboarding to the
 * welcome page on success. It reads the model's avatarPath, sends its UI feedback through
 * model.events and reports each outcome as one "campus_onboarding_userinfo_update" tracker event
 * with success, error_msg, duration and has_avatar fields. Loading is turned on before any network
 * work, and each branch, success or failure, emits ShowLoading(false) before it ends. An avatar
 * failure returns early, so no profile request is sent when the avatar step fails.
 */
package com.soltarex.account.login.model

import android.os.SystemClock
import app.account.AccountUtils
import app.functions.UploadHelper
import app.log.AppLogger
import app.login.sns.UploadOptions
import com.soltarex.account.data.OnboardingUserInfo
import com.soltarex.account.login.model.CampusOnboardingViewModel.Page
import com.soltarex.account.login.model.CampusOnboardingViewModel.UiEvents
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.android.apm_core.TrackerProvider
import flows.awaitValue
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun uploadUserInfo(
    userInfo: OnboardingUserInfo,
    model: CampusOnboardingViewModel
) {
    // Catches exceptions thrown outside the inner try blocks, for example from the early logging
    // or emit calls; the inner blocks handle their own failures and return.
    try {
        AppLogger.debug("CampusOnboardingViewModel", "CampusOnboardingViewModel: 开始用户信息上传请求")

        AppLogger.debug("CampusOnboardingViewModel", "昵称: ${userInfo.nickname}")
        AppLogger.debug("CampusOnboardingViewModel", "兜底头像路径: ${userInfo.avatarUrl}")

        // The path is read once here, so every later step uses the same value even if the model's
        // avatarPath changes during the upload.
        val avatarPathAfterCompress = model.avatarPath
        AppLogger.debug("CampusOnboardingViewModel", "头像文件路径: ${avatarPathAfterCompress ?: "未选择"}")
        // elapsedRealtime is a monotonic clock, so durations are not affected by wall-clock
        // changes; e.g. a start of 10000 ms and an end of 12350 ms give a reported duration of
        // 2350.
        val startTime = SystemClock.elapsedRealtime()

        // Shown before the upload so the UI is busy during both the avatar and profile requests.
        model.events.emit(UiEvents.ShowLoading(true))

        // 1. 上传头像
        var uploadedAvatarUrl: String? = null

        // An empty path means no new avatar was chosen, which leads to the nickname-only update
        // further down.
        if (avatarPathAfterCompress.isNotEmpty()) {
            // Covers the file check and the upload, so an avatar error gets its own toast and
            // tracker message and never reaches the profile updates.
            try {
                val file = File(avatarPathAfterCompress)
                if (file.exists()) {
                    AppLogger.debug(
                        "CampusOnboardingViewModel",
                        "头像文件存在，大小: ${file.length()} bytes"
                    )

                    // The upload runs only after the file is confirmed to exist, so a missing file
                    // is reported separately from a failed upload.
                    // UploadHelper's upload is a suspending call written in Java: it is handed the continuation.
                    val uploadResult = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        UploadHelper.uploadProfileSuspend(
                            avatarPathAfterCompress,
                            UploadOptions(0),
                            continuation
                        )
                    } as String?
                    if (!uploadResult.isNullOrEmpty()) {
                        // A non-null, non-empty upload result is the only way uploadedAvatarUrl
                        // becomes non-null, and that selects the branch that updates both avatar
                        // and nickname.
                        uploadedAvatarUrl = uploadResult
                        AppLogger.debug(
                            "CampusOnboardingViewModel",
                            "头像上传成功，URL: $uploadedAvatarUrl"
                        )

                        // Called only after a successful upload, so every failure path leaves the
                        // model's avatar state untouched.
                        model.clearAvatarFile()
                    }
                    else{
                        // A null or empty result counts as a failure even though no exception was
                        // thrown.
                        AppLogger.error("CampusOnboardingViewModel", "头像上传失败, uploadedAvatarUrl 为空")
                        model.events.emit(
                            UiEvents.ShowToast("头像上传失败，请稍后重试")
                        )
                        model.events.emit(UiEvents.ShowLoading(false))
                        TrackerProvider.tracker.track(
                            TrackerEventDetail.TrackerEventDetailBuilder().apply {
                                eventName = "campus_onboarding_userinfo_update"
                                // The builder calls take the value first and the key second, so
                                // this records success = 0.
                                putInt(0, "success")
                                putString("error_msg", "头像上传失败, uploadedAvatarUrl 为空")
                                // The same elapsed-time expression is used in every event, so each
                                // duration runs from startTime to the moment that event is built.
                                putLong(SystemClock.elapsedRealtime() - startTime, "duration")
                                // has_avatar is 1 in all avatar-failure events, because these
                                // branches are reached only when a path was given.
                                putInt(1, "has_avatar")
                                sampleRate = 1.0
                            }
                        )
                        // A plain return is not an exception, so the outer catch does not emit a
                        // second toast or loading event.
                        return
                    }
                } else {
                    AppLogger.error(
                        "CampusOnboardingViewModel",
                        "头像文件不存在: $avatarPathAfterCompress"
                    )
                    // A missing file is reported with its own toast and error_msg, which sets it
                    // apart from a failed upload.
                    model.events.emit(
                        UiEvents.ShowToast("头像文件不存在")
                    )
                    model.events.emit(UiEvents.ShowLoading(false))
                    TrackerProvider.tracker.track(
                        TrackerEventDetail.TrackerEventDetailBuilder().apply {
                            eventName = "campus_onboarding_userinfo_update"
                            putInt(0, "success")
                            putString("error_msg", "头像文件地址不存在")
                            putLong(SystemClock.elapsedRealtime() - startTime, "duration")
                            putInt(1, "has_avatar")
                            sampleRate = 1.0
                        }
                    )
                    return
                }
            } catch (e: Exception) {
                // Any exception from File access or the upload lands here, and its message is
                // shown to the user and put into the tracker event.
                AppLogger.error(
                    "CampusOnboardingViewModel",
                    "头像上传异常: ${e.message}"
                )
                model.events.emit(
                    UiEvents.ShowToast("头像上传失败：${e.message}")
                )
                model.events.emit(UiEvents.ShowLoading(false))
                TrackerProvider.tracker.track(
                    TrackerEventDetail.TrackerEventDetailBuilder().apply {
                        eventName = "campus_onboarding_userinfo_update"
                        putInt(0, "success")
                        putString("error_msg", "头像上传失败：${e.message}")
                        putLong(SystemClock.elapsedRealtime() - startTime, "duration")
                        putInt(1, "has_avatar")
                        sampleRate = 1.0
                    }
                )
                return
            }
        } else {
            // 用户未修改头像，使用默认头像
            AppLogger.debug("CampusOnboardingViewModel", "用户未修改头像，使用默认头像")
            uploadedAvatarUrl = null // 设置为 null，表示使用默认头像
        }

        // 2. 同时更新头像和昵称
        if (uploadedAvatarUrl != null) {
            // 有头像上传，同时更新头像和昵称
            AppLogger.debug(
                "CampusOnboardingViewModel",
                "开始更新头像和昵称"
            )

            // The avatar request is awaited before the nickname request, so if it throws, the
            // nickname is not sent and the account center is not called.
            try {
                // 更新头像
                model.requestBuilder.build(
                    "avatar",
                    uploadedAvatarUrl!!
                ).awaitValue()
                // Runs only after the avatar request has completed.
                model.requestBuilder.build("nickname", userInfo.nickname).awaitValue()

                //关键 需要调账号中心的接口
                AccountUtils.updateProfile(userInfo.nickname, uploadedAvatarUrl)

                // Reached only when both requests and the account center call have returned
                // without throwing.
                AppLogger.debug("CampusOnboardingViewModel", "头像和昵称更新都成功")
                AppLogger.debug("CampusOnboardingViewModel", "跳转欢迎页")
                model.events.emit(UiEvents.ShowLoading(false))
                // 埋点上报成功
                TrackerProvider.tracker.track(
                    TrackerEventDetail.TrackerEventDetailBuilder().apply {
                        eventName = "campus_onboarding_userinfo_update"
                        putInt(1, "success") // 0-失败, 1-成功
                        putString("error_msg", "success")
                        putLong(SystemClock.elapsedRealtime() - startTime, "duration")
                        putInt(
                            1,
                            "has_avatar"
                        ) // 0-无头像, 1-有头像
                        sampleRate = 1.0
                    }
                )
                // The page changes only after loading has stopped and the success event is
                // tracked.
                model.setUserInfoPage(Page.WELCOME_PAGE)
            } catch (e: Exception) {
                // Also catches failures of the nickname request and the account center call, so
                // these are reported as a combined failure even when the avatar request has
                // already completed.
                AppLogger.error("CampusOnboardingViewModel", "头像或昵称更新失败: ${e.message}")
                // 统一发送错误事件
                model.events.emit(UiEvents.ShowToast(e.message ?: "用户信息更新失败，请稍后重试"))
                // 结束loading
                model.events.emit(UiEvents.ShowLoading(false))
                // 埋点上报失败
                TrackerProvider.tracker.track(
                    TrackerEventDetail.TrackerEventDetailBuilder().apply {
                        eventName = "campus_onboarding_userinfo_update"
                        putInt(
                            0,
                            "success"
                        ) // 0-失败（If the domain is recorded as 0, also record the error_msg）， 1-成功
                        putString("error_msg", "用户信息更新失败：${e.message}")
                        putLong(SystemClock.elapsedRealtime() - startTime, "duration")
                        putInt(
                            1,
                            "has_avatar"
                        ) // 0-无头像, 1-有头像
                        sampleRate = 1.0
                    }
                )
                // 头像或昵称更新失败，直接返回
                return
            }
        } else {
            // 只更新昵称
            AppLogger.debug("CampusOnboardingViewModel", "开始更新昵称")

            // This branch passes null as the avatar to the account center and does not call the
            // request builder for the avatar.
            try {
                // 更新昵称
                model.requestBuilder.build("nickname", userInfo.nickname).awaitValue()

                //关键 需要调账号中心的接口
                AccountUtils.updateProfile(userInfo.nickname, null)

                AppLogger.debug("CampusOnboardingViewModel", "昵称更新成功")
                AppLogger.debug("CampusOnboardingViewModel", "跳转欢迎页")
                model.events.emit(UiEvents.ShowLoading(false))
                // 埋点上报成功
                TrackerProvider.tracker.track(
                    TrackerEventDetail.TrackerEventDetailBuilder().apply {
                        eventName = "campus_onboarding_userinfo_update"
                        putInt(1, "success") // 0-失败, 1-成功
                        putString("error_msg", "success")
                        putLong(SystemClock.elapsedRealtime() - startTime, "duration")
                        // has_avatar is 0 on this path because no avatar path was given.
                        putInt(
                            0,
                            "has_avatar"
                        ) // 0-无头像, 1-有头像
                        sampleRate = 1.0
                    }
                )
                // As in the avatar branch, the welcome page is set only after a full success.
                model.setUserInfoPage(Page.WELCOME_PAGE)
            } catch (e: Exception) {
                // Covers the nickname request and the account center call; the toast falls back to
                // a fixed text when the exception has no message.
                AppLogger.error("CampusOnboardingViewModel", "昵称更新失败: ${e.message}")
                // 统一发送错误事件
                model.events.emit(UiEvents.ShowToast(e.message ?: "用户信息更新失败，请稍后重试"))
                // 结束loading
                model.events.emit(UiEvents.ShowLoading(false))
                // 埋点上报失败
                TrackerProvider.tracker.track(
                    TrackerEventDetail.TrackerEventDetailBuilder().apply {
                        eventName = "campus_onboarding_userinfo_update"
                        putInt(
                            0,
                            "success"
                        ) // 0-失败（If the domain is recorded as 0, also record the error_msg）， 1-成功
                        putString("error_msg", "用户信息更新失败：${e.message}")
                        putLong(SystemClock.elapsedRealtime() - startTime, "duration")
                        putInt(
                            0,
                            "has_avatar"
                        ) // 0-无头像, 1-有头像
                        sampleRate = 1.0
                    }
                )
                // 更新失败，直接返回
                return
            }
        }
    } catch (e: Exception) {
        // This path stops loading before showing the toast and, unlike the inner handlers, sends
        // no tracker event.
        model.events.emit(UiEvents.ShowLoading(false))
        model.events.emit(
            UiEvents.ShowToast("用户信息更新失败：${e.message}")
        )
    }
}

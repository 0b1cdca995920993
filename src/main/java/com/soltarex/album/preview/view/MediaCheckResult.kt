/*
 * Outcomes of a media check, each holding an optional message showToast displays when non-empty.
 */
package com.soltarex.album.preview.view

import widgets.toast.ToastDispatcher

/**
 * Constants are shared singletons, so a set toastMsg persists for every later use.
 */
enum class MediaCheckResult(var toastMsg: String? = null) {
    IMAGE_MEDIA_NORMAL,
    VIDEO_MEDIA_NORMAL,
    VIDEO_MEDIA_TOO_LESS,
    VIDEO_MEDIA_TOO_MORE,
    MEDIA_NOT_VALID;

    val isNormalMedia: Boolean
        get() = this == IMAGE_MEDIA_NORMAL || this == VIDEO_MEDIA_NORMAL

    fun showToast() {
        if (!toastMsg.isNullOrEmpty()) {
            ToastDispatcher.showMessage(
                toastMsg
            )
        }
    }

    companion object {
    }
}

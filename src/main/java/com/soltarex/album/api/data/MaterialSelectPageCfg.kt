package com.soltarex.album.api.data

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The picker's page config, handed to MaterialSelectActivity as the extra "page_config".
 *
 * The constructor keeps the parameter names that its callers pass by name; the picker's own
 * classes read some of them under other names (the getters below).
 *
 * @param toRole the items already chosen, shown as selected when the picker opens
 * @param scene the page that opens the picker ("album", "comment", "chat_album", "xybridge", ...)
 */
@Parcelize
data class MaterialSelectPageCfg(
    val sessionId: String = "default",
    val fromRole: String? = null,
    val toRole: ArrayList<Item>? = null,
    val maxSelectCount: Int = 9,
    val minSelectCount: Int = 1,
    val selectType: String = "photo",
    val diamond: Int = 0,
    val maxSelectVideoDuration: Long? = null,
    val scene: String = "album",
    val serviceType: String = "album",
    val qaText: String = "",
    val pickerExtensionBundle: Bundle? = null,
    val flip: DisableItemListConfig? = null,
    val captureConfig: CaptureConfig? = null,
    val profileImgUrl: SelectTipsConfig? = null,
    val selectedWay: String = "all",
    val coverChangeStatus: LivePhotoConfig? = null,
    val needChangeFaith: Boolean = false,
    val faithList: CustomTabConfig? = null,
    val slotConfig: Parcelable? = null,
    // Whether a tap on a chosen item in the preview's bottom bar is tracked (MaterialPreviewBottomView);
    // unset tracks it.
    val isSingleClickPreview: Boolean? = null,
) : Parcelable {

    val source: String get() = scene
    val pageType: String get() = scene
    val trackSource: String get() = scene
    val trackSessionId: String get() = sessionId
    val maxCount: Int get() = maxSelectCount
    val selectLimit: Int get() = maxSelectCount
    val minCount: Int get() = minSelectCount
    val tabKey: DisableItemListConfig? get() = flip
    val tipsConfig: SelectTipsConfig? get() = profileImgUrl
    val livePhotoConfig: LivePhotoConfig? get() = coverChangeStatus
    val extraConfig: Boolean get() = needChangeFaith
    val extraFlag: CustomTabConfig? get() = faithList
}

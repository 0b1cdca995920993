/*
 * Banner data: image, activity id, deeplink, title, description, all empty by default.
 */
package com.soltarex.chat.messagepage.model

data class BannerSection(
    var imgUrl: String = "",
    var activityId: String = "",
    var deeplink: String = "",
    var title: String = "",
    var desc: String = "",
)

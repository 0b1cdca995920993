/*
 * Carries a pet gift card in a chat message: the sending owner and pet, the gift itself, when it
 * was sent and whether it was opened, each field mapped by Gson from its annotated JSON key.
 */
package com.soltarex.chat.datacenter.model

import com.google.gson.annotations.SerializedName

/**
 * Only messageImageUrl and giftImageUrl are nullable, and they start differently (empty string
 * versus null), so checks for a missing image must handle both cases.
 */
data class MsgPetGiftCard(
    @SerializedName("type")
    var type: String="",

    @SerializedName("messageImageUrl")
    var messageImageUrl: String? ="",

    @SerializedName("giftId")
    var giftId: String="", //礼物 id

    @SerializedName("masterId")
    var masterId: String="", // 送礼主人的 ID

    @SerializedName("masterName")
    var masterName: String="", //送礼主人的名字

    @SerializedName("masterAvatar")
    var masterAvatar: String="", //送礼主人的头像

    @SerializedName("petId")
    var petId: String="", // 送礼宠的 ID

    @SerializedName("petName")
    var petName: String="", //送礼宠的名字

    @SerializedName("petAvatar")
    var petAvatar: String="", //送礼宠的头像

    @SerializedName("giftName")
    var giftName: String="", //礼物名

    @SerializedName("giftContent")
    var giftContent: String="", // 礼物内容

    @SerializedName("giftImageUrl")
    var giftImageUrl: String? =null,

    @SerializedName("giftTime")
    var giftTime: String="", // 礼物送出的时间

    @SerializedName("opened")
    var opened: Boolean=false // 宠物是否已打开过礼物，默认为 false
)

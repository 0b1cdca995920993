/*
 * Holds a chat card message and copies it across Android Parcels. The type string picks which
 * nullable sub-card field carries the card's details. writeToParcel and CREATOR.createFromParcel
 * form one contract: they write and read the same fields in the same order. The two extension
 * functions turn the type into a preview text and a bracketed prefix.
 */
package com.soltarex.chat.datacenter.model

import android.os.Parcel
import android.os.Parcelable
import app.chat.display.GsonHolder
import com.soltarex.entitys.chat.MsgUserBean

// 卡片消息bean
data class MsgCardBean(
    var frontChain: String? = null,// 跳转链接

    var title: String = "", // 卡片标题
    var content: String? = null, // 卡片内容

    // ---- 下方是列表展示的卡片数据
    var desc: String = "", // 卡片描述 或者正文内容文字描述，纯文字描述
    var cover: String = "", // 卡片封面图片url地址
    var image: String = "", // 卡片的图片

    var user: MsgUserBean? = null,

    // ----- action内容
    var type: String = "", // 卡片类型
    var id: String = "", // 卡片类型对应的id
    var useCondition: String? = null, // 红包使用条件
    var shopName: String? = null, // 店名
    var offer: String? = null, // 活动说明
    var ruleId: String? = null, // 规则id
    var secretKey: String? = null, // 红包密钥
    var expireTime: String? = null, // 失效时间
    var link: String = "", // 链接

    // type与下面的实体字段关联
    // -------和type有匹配的子卡片
    var feedCard: MsgFeedCard? = null,
    var profileCard: MsgProfileCard? = null,
    var groupInviteCard: MsgGroupInviteCard? = null,
    var dailyPost: MsgDailyCard? = null,
    var poiCard: MsgPoiCard? = null,
    var petGiftCard: MsgPetGiftCard? = null,
    var commonShareCard: MsgCommonShareCard? = null,
): Parcelable {

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written by position, not by name, so a field added or moved here must be added or
     * moved at the same spot in createFromParcel. Otherwise every later read shifts onto the wrong
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(frontChain)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(desc)
        parcel.writeString(cover)
        parcel.writeString(image)
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeString(useCondition)
        parcel.writeString(shopName)
        parcel.writeString(offer)
        parcel.writeString(ruleId)
        parcel.writeString(secretKey)
        parcel.writeString(expireTime)
        parcel.writeString(link)
        // A presence byte comes first so the reader knows whether a user Parcelable follows. With
        // user null, only 0 is written and nothing else for that slot.
        parcel.writeByte((if (user != null) 1 else 0).toByte())
        // The reader rebuilds this with MsgUserBean's class loader.
        user?.let { parcel.writeParcelable(it, flags) }
        // The sub-cards are plain data classes: each goes as its JSON, as the message's card
        // content holds it (a null sub-card as "null").
        parcel.writeString(GsonHolder.getGson().toJson(feedCard))
        parcel.writeString(GsonHolder.getGson().toJson(profileCard))
        parcel.writeString(GsonHolder.getGson().toJson(groupInviteCard))
        parcel.writeString(GsonHolder.getGson().toJson(dailyPost))
        parcel.writeString(GsonHolder.getGson().toJson(poiCard))
        parcel.writeString(GsonHolder.getGson().toJson(petGiftCard))
        parcel.writeString(GsonHolder.getGson().toJson(commonShareCard))
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field that Android looks up to rebuild
     * Parcelables. It reads what writeToParcel writes, in that order.
     */
    companion object CREATOR : Parcelable.Creator<MsgCardBean> {
        /**
         * Fields that must not be null pass through orEmpty, so a null read becomes "". A user is
         * read only when the flag byte is 1. Each sub-card string is handed to Gson; the "null"
         * JSON written for a missing sub-card yields a null field again.
         */
        override fun createFromParcel(parcel: Parcel): MsgCardBean = MsgCardBean(
            frontChain = parcel.readString(),
            title = parcel.readString().orEmpty(),
            content = parcel.readString(),
            desc = parcel.readString().orEmpty(),
            cover = parcel.readString().orEmpty(),
            image = parcel.readString().orEmpty(),
            type = parcel.readString().orEmpty(),
            id = parcel.readString().orEmpty(),
            useCondition = parcel.readString(),
            shopName = parcel.readString(),
            offer = parcel.readString(),
            ruleId = parcel.readString(),
            secretKey = parcel.readString(),
            expireTime = parcel.readString(),
            link = parcel.readString().orEmpty(),
            user = if (parcel.readByte().toInt() == 1) parcel.readParcelable(MsgUserBean::class.java.classLoader) else null,
            feedCard = GsonHolder.getGson().fromJson(parcel.readString(), MsgFeedCard::class.java),
            profileCard = GsonHolder.getGson().fromJson(parcel.readString(), MsgProfileCard::class.java),
            groupInviteCard = GsonHolder.getGson().fromJson(parcel.readString(), MsgGroupInviteCard::class.java),
            dailyPost = GsonHolder.getGson().fromJson(parcel.readString(), MsgDailyCard::class.java),
            poiCard = GsonHolder.getGson().fromJson(parcel.readString(), MsgPoiCard::class.java),
            petGiftCard = GsonHolder.getGson().fromJson(parcel.readString(), MsgPetGiftCard::class.java),
            commonShareCard = GsonHolder.getGson().fromJson(parcel.readString(), MsgCommonShareCard::class.java),
        )

        /**
         * Android uses this to allocate typed arrays when unparcelling lists of cards; slots start
         * null.
         */
        override fun newArray(size: Int): Array<MsgCardBean?> = arrayOfNulls(size)
    }
}

/**
 * 卡片消息的展示文本
 */
fun MsgCardBean.getDisplayInfo(): String {
    // The type picks both the sub-card and the field that give the text. A matching type with its
    // sub-card missing gives "". For example, type "poi" with poiCard null returns "". "petGift"
    // always returns "". Any type not listed here returns "点击查看".
    return when (this.type) {
        "commonShare" -> {
            this.commonShareCard?.title ?: ""
        }
        "dailyPost" -> {
            this.dailyPost?.title ?: ""
        }
        "petGift" ->""
        "profile"
        -> {
            this.profileCard?.nickName ?: ""
        }
        "poi",
        -> {
            poiCard?.poiName ?: ""
        }
        "feed" -> {
            this.feedCard?.title ?: ""
        }
        "groupInvite" -> {
            groupInviteCard?.groupName ?: ""
        }
        else -> {
            "点击查看"
        }
    }
}

/**
 * 卡片消息的展示前缀
 */
fun MsgCardBean.getDisplayPrefix(): String {
    // The same type strings as getDisplayInfo map to fixed bracketed labels. A type added there
    // should also be added here, or it falls back to "[消息]".
    return when (this.type) {
        "commonShare" -> {
            "[链接]"
        }
        "dailyPost" -> {
            "[Campus Daily]"
        }
        "petGift" ->{
            "[小猫礼物]"
        }
        "profile" ->{
            "[个人主页]"
        }
        "poi" ->{
            "[地点]"
        }
        "feed" -> {
            "[校园圈]"
        }
        "groupInvite" -> {
            "[群邀请]"
        }
        else -> {
            "[消息]"
        }
    }
}

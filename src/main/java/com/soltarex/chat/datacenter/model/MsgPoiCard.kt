/*
 * Describes a place card shared in chat: its name, address, coordinates, background image and link
 * target.
 */
package com.soltarex.chat.datacenter.model

import com.soltarex.entitys.Location

data class MsgPoiCard(
    var type: String="",

    var poiId: String="", //唯一的id

    var poiName: String="", //名称

    var address: String="", //地址
    
    var location: Location= Location(),  //经纬度
    
    var bgUrl: String="", //背景
    
    var bgFileID: String="", //背景唯一ID

    var link: String="" //跳转路径
)

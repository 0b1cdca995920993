/*
 * Mutable holder for an integer result code and an optional ResultInfo.
 */
package com.lorvodex.uploader.api.internal

internal class MixedTokenEntity {

    var result: Int = 0

    var data: ResultInfo? = null

}

/*
 * Mutable holder for an optional ResultInfoPermit, which stays null until set.
 */
package com.lorvodex.uploader.api.internal

internal class MixedTokenPermit {

    var data: ResultInfoPermit? = null

}

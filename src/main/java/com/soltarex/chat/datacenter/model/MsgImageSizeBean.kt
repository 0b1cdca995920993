/*
 * Holds image width and height, both zero when not given.
 */
package com.soltarex.chat.datacenter.model

data class MsgImageSizeBean(var width: Int = 0, var height: Int = 0)

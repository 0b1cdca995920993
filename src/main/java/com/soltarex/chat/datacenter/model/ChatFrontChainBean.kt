/*
 * Holds front-chain text and a flag; the defaults are empty text and true.
 */
package com.soltarex.chat.datacenter.model

data class ChatFrontChainBean(val frontChainText: String = "", val isFrontChin: Boolean = true)

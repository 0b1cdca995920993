/*
 * Pairs a referenced message's UI data with whether it was revoked.
 */
package com.soltarex.chat.datacenter.model

data class RefMsgUiData(val isRevoke: Boolean, val refMsg: MsgUIData)

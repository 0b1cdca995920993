/*
 * Carries hint text plus two flags, both false unless set.
 */
package com.soltarex.chat.datacenter.model

data class MsgHintContentBean(var content: String = "",var notFold: Boolean = false,var exposureDisappear: Boolean = false)

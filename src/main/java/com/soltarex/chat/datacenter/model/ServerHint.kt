/*
 * Holds hint content, an optional front chain and revoke text.
 */
package com.soltarex.chat.datacenter.model

class ServerHint(var content:String?) {

    var frontChain:String? = null
    //撤销内容
    var revokeContent:String? = null
    val showFrontChain:String?
        get() {
            // Null or empty frontChain falls back to content, e.g. "" with content "x" gives "x".
            return if(frontChain.isNullOrEmpty()) content else (frontChain?:content)
        }
}

/*
 * Mutable holder for a mentioned user's id, name, length and location.
 */
package com.soltarex.chat.datacenter.model

class AtUserCommandUser {
    var userId = ""
    var userName = ""
    var length = 0
    var location = 0
}

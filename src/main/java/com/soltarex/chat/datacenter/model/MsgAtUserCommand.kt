/*
 * Mutable holder that pairs an integer types code with a growable list of AtUserCommandUser
 * entries.
 */
package com.soltarex.chat.datacenter.model

import java.util.ArrayList

class MsgAtUserCommand {
    var types : Int = 0
    var atUsers = ArrayList<AtUserCommandUser>()
}

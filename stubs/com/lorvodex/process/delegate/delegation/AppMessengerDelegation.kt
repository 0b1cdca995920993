// Stand-in for the in-house multi-process messenger library's AppMessengerDelegation (a private
// library; it carries calls from the app's other processes to its main process over a Messenger).
// Here the app runs in one process: a call is handled in this process by the target class's
// public method of that name (a Bundle in), and what it answers goes to the callback.
package com.lorvodex.process.delegate.delegation

import android.os.Bundle
import function.Function1

abstract class AppMessengerDelegation {
    companion object {
        @JvmStatic
        fun callServer(method: String, bundle: Bundle?, target: Class<out AppMessengerDelegation>, callback: Function1<Any?, *>?) {
            val handler = target.methods.firstOrNull { it.name == method && it.parameterTypes.size == 1 && it.parameterTypes[0] == Bundle::class.java }
            val answer = handler?.invoke(target.getDeclaredConstructor().newInstance(), bundle)
            callback?.invoke(answer)
        }
    }
}

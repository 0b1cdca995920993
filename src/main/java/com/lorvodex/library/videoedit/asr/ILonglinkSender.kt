/*
 * Sends a Packet, returns a string, and reports through an id-and-payload callback.
 */
package com.lorvodex.library.videoedit.asr

import sx.Packet

interface ILonglinkSender {
    fun send(data: Packet, callback: (id: Int, bundle: Any?) -> Unit): String
}

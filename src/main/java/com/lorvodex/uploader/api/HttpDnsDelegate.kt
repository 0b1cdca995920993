package com.lorvodex.uploader.api

import java.net.InetAddress

/** The HTTP DNS that the uploaders resolve the upload hosts through (RobusterConfiguration holds one). */
interface HttpDnsDelegate {

    fun httpDnsInitialized(): Boolean

    fun getHttpDnsIpList(address: String): List<String>

    fun httpDnsLookup(hostName: String): List<InetAddress>
}

/*
 * Holds an IP stack type fixed at Unknown and declares a native query for supported IP stacks.
 */
package com.lorvodex.httpdns.V2

import network.IpStackType

@Suppress("KotlinJniMissingFunction")
internal object XYHttpDnsTool {

    private val ipStackType = IpStackType.Unknown

    private external fun getNativeSupportIpStack(): Int
}

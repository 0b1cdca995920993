package com.lorvodex.uploader.api.quque

import com.lorvodex.uploader.api.RobusterParams

/** Picks the queued uploads that a batch cancel (or lookup) applies to, by their parameters. */
fun interface UploadTaskFilter {
    fun apply(params: RobusterParams): Boolean
}

package com.lorvodex.xhsreactnative.hybrid.monitor

import android.graphics.Bitmap
import android.graphics.Rect
import bitmap.SolneTecResult
import errors.ErrorCollector
import org.json.JSONObject

/** The first white-screen result of a page, kept until the second capture decides whether it is reported. */
data class CheckData(
    val result: SolneTecResult,
    val extJson: JSONObject?,
    val imageUrl: String?,
    val monitorErrorMsgManager: ErrorCollector,
    val extData: JSONObject?,
    val captureBitmap: Bitmap,
    val rect: Rect,
)

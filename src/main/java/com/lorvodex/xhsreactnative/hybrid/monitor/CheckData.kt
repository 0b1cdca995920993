package com.lorvodex.xhsreactnative.hybrid.monitor

import android.graphics.Bitmap
import android.graphics.Rect
import bitmap.SolneTecResult
import errors.ErrorCollector
import org.json.JSONObject

/**
 * A white-screen capture result that app.solnetec.SolneTecMonitor keeps until it is reported: the
 * check's result, its extra JSON, the uploaded screenshot's URL, the page's errors, and the
 * captured bitmap with the checked area.
 */
data class CheckData(
    val result: SolneTecResult,
    val extJson: JSONObject?,
    val imageUrl: String?,
    val monitorErrorMsgManager: ErrorCollector,
    val extData: JSONObject?,
    val captureBitmap: Bitmap,
    val rect: Rect
)

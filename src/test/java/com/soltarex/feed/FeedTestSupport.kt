package com.soltarex.feed

import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import backend.Backend
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [find] gives a value, for up to ten seconds. */
internal fun <T> waitFor(find: () -> T?): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        find()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("not shown")
}

/** The first TextView under [view] reading [text] (trimmed), or holding it when [whole] is false. */
internal fun findText(view: View, text: String, whole: Boolean = true): TextView? {
    if (view is TextView && (if (whole) view.text.toString().trim() == text else view.text.contains(text))) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text, whole)?.let { return it }
    return null
}

/** A post as the backend stores it, by [creator], at the place "Lake". */
internal fun storedPost(id: String, text: String, creator: String = "u-2") = JsonObject().apply {
    addProperty("post_id", id)
    addProperty("school_id", "s-7")
    addProperty("campus_id", "c-1")
    add("images", JsonArray())
    add("components", JsonObject())
    addProperty("created_time", System.currentTimeMillis())
    addProperty("context", text)
    add("poi", JsonObject().apply {
        addProperty("id", "poi-1")
        addProperty("name", "Lake")
        add("poi_location", JsonObject().apply { addProperty("latitude", 31.2); addProperty("longitude", 121.4) })
    })
    add("creator", JsonObject().apply { addProperty("id", creator); addProperty("name", "Mei"); addProperty("avatar", "https://img.example/mei.png") })
}

/** The server knows [userId] as [nickname], a student whose school verification passed (verify_status 2). */
fun serveVerifiedStudent(userId: String, nickname: String) {
    Backend.table("users").add(JsonObject().apply {
        addProperty("user_id", userId)
        add("info", JsonObject().apply { addProperty("nickname", nickname); addProperty("avatar", "") })
    })
    Backend.table("verifications").add(JsonObject().apply {
        addProperty("user_id", userId)
        add("info", JsonObject().apply { addProperty("verify_status", 2) })
    })
}

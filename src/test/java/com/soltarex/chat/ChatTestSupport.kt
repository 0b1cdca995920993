package com.soltarex.chat

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import storage.KvStore

/** Signs user in as the start leaves a signed-in user (the account store's auth entry). */
fun signIn(userId: String) {
    KvStore.forName("_account_info").putString2("_user_auth_info", "{\"user_id\":\"$userId\",\"session\":\"s-$userId\"}")
}

/** Runs the main looper until done holds; the IM task queue and the network run on their own threads. */
fun awaitTrue(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out waiting for $what")
}

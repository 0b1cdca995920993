/*
 * Stand-in for TheRouter's navigator (see com.therouter.TheRouter): builds the Intent for the Activity
 * that a URL is registered to, with the URL's query parameters and the extras as extras, and starts it.
 */
package com.therouter.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.therouter.TheRouter

class Navigator(val url: String) {

    val extras = Bundle()

    fun withFlags(flags: Int): Navigator {
        extras.putInt(KEY_FLAGS, extras.getInt(KEY_FLAGS, 0) or flags)
        return this
    }

    /** The Intent for the registered Activity, or null when no route matches the URL. */
    fun createIntent(context: Context): Intent? {
        val item = RouteMap.match(url) ?: return null
        val intent = Intent()
        intent.setClassName(context, item.className)
        val uri = Uri.parse(url)
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) {
                intent.putExtra(name, uri.getQueryParameter(name))
            }
        }
        intent.putExtras(extras)
        intent.addFlags(extras.getInt(KEY_FLAGS, 0))
        if (item.action.isNotEmpty()) intent.action = item.action
        return intent
    }

    /**
     * Starts the Activity registered for the URL, from the given context or else the application's.
     * An unknown URL starts nothing and returns false.
     */
    @JvmOverloads
    fun navigation(context: Context? = null): Boolean {
        val from = context ?: TheRouter.context ?: return false
        val intent = createIntent(from)
        if (intent == null) {
            Log.w(TAG, "no route for $url")
            return false
        }
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
        return true
    }

    /**
     * Starts the registered Activity for a result under the request code, from the Fragment when
     * one is given, else from the Activity. The navigation callback is not kept (none is called).
     */
    fun navigation(activity: Activity?, fragment: Fragment?, requestCode: Int, callback: Any?): Boolean {
        val from: Context = activity ?: fragment?.activity ?: return navigation()
        val intent = createIntent(from)
        if (intent == null) {
            Log.w(TAG, "no route for $url")
            return false
        }
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else (from as Activity).startActivityForResult(intent, requestCode)
        return true
    }

    companion object {
        const val KEY_FLAGS = "therouter_intent_flags"
        private const val TAG = "TheRouter"
    }
}

/*
 * Wraps the activity as a function that returns its view model store on each call.
 */
package com.soltarex.feed.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetterAlt(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}

/*
 * Wraps the activity as a function that returns its default view model provider factory on each
 * call.
 */
package com.soltarex.feed.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryGetter(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}

/*
 * Wraps the activity as a function that returns its default view model creation extras on each
 * call.
 */
package com.soltarex.feed.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasGetter(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke() = activity.defaultViewModelCreationExtras
}

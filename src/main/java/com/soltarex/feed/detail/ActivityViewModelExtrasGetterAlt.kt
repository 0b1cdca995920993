/*
 * Function object that reads the activity's default view model creation extras each time it is
 * invoked.
 */
package com.soltarex.feed.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasGetterAlt(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke() = activity.defaultViewModelCreationExtras
}

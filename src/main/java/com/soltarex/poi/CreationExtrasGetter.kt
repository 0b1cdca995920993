/*
 * Wraps an activity as a zero-argument function that returns its default view-model creation
 * extras, read afresh on each invoke call.
 */
package com.soltarex.poi

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CreationExtrasGetter(private val activity: ComponentActivity) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}

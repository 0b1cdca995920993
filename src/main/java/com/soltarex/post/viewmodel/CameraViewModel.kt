/*
 * Holds the camera screen's UI state as LiveData: the mode, a list of zoom ratios with labels at
 * the same positions, the selected zoom index and ratio, and the torch flag, plus a separate torch
 * StateFlow.
 */
package com.soltarex.post.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Collections

class CameraViewModel : ViewModel() {

    // LiveData for UI binding
    val cameraMode = MutableLiveData(1)
    var zoomRatios: List<Float> = Collections.singletonList(1f)
    var zoomLabels: List<String> = Collections.singletonList("1x")
    val zoomIndex = MutableLiveData(0)
    val zoomRatio = MutableLiveData(1f)
    val torchEnabled = MutableLiveData(false)
    
    // StateFlow
    val torchMutable = MutableStateFlow(false)
    val torchFlow = torchMutable.asStateFlow()

    // Aliases
    val cameraModeLive = cameraMode
    /**
     * These aliases refer to the same LiveData objects, so a write through either name reaches
     * observers of both.
     */
    val zoomIndexLive = zoomIndex
    val zoomRatioLive = zoomRatio

    /**
     * True only when cameraMode holds 0; the starting mode is 1, and a null value also gives
     * false.
     */
    fun isDefaultMode(): Boolean = cameraMode.value == 0

}

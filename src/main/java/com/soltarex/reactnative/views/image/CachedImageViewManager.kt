/*
 * Exposes a cached image view to React Native under the name NativeCachedImage. Each created view
 * gets load and failure callbacks that are forwarded to JavaScript as onLoad and onError events.
 * The "state" prop map is turned into a partial update, and any key it leaves out reaches the view
 * as null, so the view keeps its earlier value for that field. A non-blank "scene" string is
 * copied onto the view.
 */
package com.soltarex.reactnative.views.image

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import java.util.Locale

class CachedImageViewManager : SimpleViewManager<RnCachedImageView>() {
  override fun getName(): String = REACT_CLASS

  override fun createViewInstance(reactContext: ThemedReactContext): RnCachedImageView {
    val view = RnCachedImageView(reactContext)
    bindEvents(view, reactContext)
    return view
  }

  private fun bindEvents(
    view: RnCachedImageView,
    reactContext: ThemedReactContext,
  ) {
    // The event goes to JavaScript keyed by view.id. The id is read each time the lambda runs, so
    // the view's tag at that moment is used rather than its tag at creation.
    val emit = { eventName: String, payload: WritableMap ->
      reactContext
        .getJSModule(RCTEventEmitter::class.java)
        .receiveEvent(view.id, eventName, payload)
    }
    view.onLoadSuccess = {
      emit(EVENT_ON_LOAD, Arguments.createMap())
    }
    // The error detail is dropped, so JavaScript receives an empty map for every failure.
    view.onError = { _ ->
      emit(EVENT_ON_ERROR, Arguments.createMap())
    }
  }

  @ReactProp(name = "state")
  fun setState(
    view: RnCachedImageView,
    value: ReadableMap?,
  ) {
    value ?: return
    // A missing key gives null, which updateState treats as "keep the current value".
    val uri = if (value.hasKey("uri")) value.getString("uri") else null
    // Fractions are truncated by toInt, for example 120.7 becomes 120.
    val width = value.readPixelSize("width")
    val height = value.readPixelSize("height")
    // Any unrecognised string maps to FIT_CENTER, and so does an explicit null. Only a missing key
    // yields null.
    val resizeMode =
      if (value.hasKey("resizeMode")) parseResizeMode(value.getString("resizeMode")) else null
    val radiusDp = value.readPixelSize("radiusDp")
    val isCircle =
      if (value.hasKey("isCircle") && !value.isNull("isCircle")) value.getBoolean("isCircle") else null

    view.updateState(
      uri,
      width,
      height,
      resizeMode,
      radiusDp,
      isCircle,
    )
  }

  @ReactProp(name = "scene")
  fun setScene(
    view: RnCachedImageView,
    value: String?,
  ) {
    // A null or blank scene leaves the previous scene unchanged.
    value?.takeUnless { it.isBlank() }?.let { view.scene = it }
  }

  override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
    // The captured phase name is the event name plus "Capture", for example onLoad becomes
    // onLoadCapture.
    fun bubbleEntry(eventName: String): Map<String, Any> =
      mapOf(
        "phasedRegistrationNames" to
          mapOf(
            "bubbled" to eventName,
            "captured" to eventName + "Capture",
          ),
      )
    return mapOf(
      EVENT_ON_LOAD to bubbleEntry(EVENT_ON_LOAD),
      EVENT_ON_ERROR to bubbleEntry(EVENT_ON_ERROR),
    )
  }

  private fun parseResizeMode(value: String?): String =
    when (value?.lowercase(Locale.ROOT)) {
      "stretch" -> {
        "FIT_XY"
      }

      "cover" -> {
        "CENTER_CROP"
      }

      "center" -> {
        "CENTER"
      }

      else -> {
        "FIT_CENTER"
      }
    }

  private fun ReadableMap.readPixelSize(key: String): Int? {
    if (!hasKey(key) || isNull(key)) {
      return null
    }
    // A value that cannot be read as a number becomes null instead of throwing.
    return runCatching { getDouble(key).toInt() }.getOrNull()
  }

  companion object {
    const val REACT_CLASS = "NativeCachedImage"
    private const val EVENT_ON_LOAD = "onLoad"
    private const val EVENT_ON_ERROR = "onError"
  }
}

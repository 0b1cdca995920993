/*
 * Makes CollageView a React Native compound view that claims every touch inside it, reporting its
 * own id as the touch target.
 */
package com.soltarex.reactnative.views

import android.content.Context
import com.facebook.react.uimanager.ReactCompoundViewGroup
import com.soltarex.widgets.collage.CollageView

class RnCollageView(context: Context) : CollageView(context), ReactCompoundViewGroup {

    override fun reactTagForTouch(touchX: Float, touchY: Float): Int {
        return id
    }

    override fun interceptsTouchEvent(touchX: Float, touchY: Float): Boolean {
        return true
    }
}

package post

import android.content.Context
import android.content.Intent
import android.view.MotionEvent

/** The post detail layer over the map, found through ServiceLoader. */
interface PostDetailPanel {
    fun show(context: Context, postId: String, onLaunch: () -> Unit)

    fun expand()

    fun isShowing(): Boolean

    fun dismiss(animate: Boolean)

    fun refresh()

    fun dispatchTouchEvent(ev: MotionEvent): Boolean

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

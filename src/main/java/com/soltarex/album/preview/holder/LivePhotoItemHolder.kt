/*
 * Binds one live photo item in the preview pager and manages the views around its player. The
 * holder keeps the bound item, the play view, the mute icon and two disposable groups.
 * animateEnter hands the item and the play view's cover image to the shared enter transition.
 * adjustMuteIconLocation2 and updateLabelView place the mute icon and show it only when live
 * playback is enabled and the item is selected. onDestroy clears pending work and releases the
 * player. The icon layout reads measured sizes, so it expects to run after the play view has been
 * measured.
 */
package com.soltarex.album.preview.holder

import android.animation.ValueAnimator
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.a_2
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DrawableCheckAction
import app.callbacks2.SetBitmapAction
import theme.ColorResolver
import app.log.AppLogger
import io.reactivex.disposables.CompositeDisposable
import androidx.core.view.isVisible
import app.upload.SdkHelper
import bitmap.cache.BitmapSizeCalculator
import com.soltarex.album.R
import com.soltarex.album.api.data.Item
import com.soltarex.album.live.view.LivePhotoPlayView
import com.soltarex.album.preview.view.CoordinateInfo
import com.soltarex.album.preview.view.MaterialPreviewActivity
import com.soltarex.album.preview.view.SmartTouchLayout
import com.soltarex.album.preview.view.TransitionCallback
import com.soltarex.album.preview.view.PreviewEnterTransition
import album.select.MaterialSelectState

class LivePhotoItemHolder(val rootView: View) : RecyclerView.ViewHolder(rootView), TransitionCallback {

    var livePhotoPlayView: LivePhotoPlayView? = null
    var item: Item? = null
    var hideRunnable: a_2? = null
    /**
     * Gates the mute icon: adjustMuteIconLocation2 does nothing while this is false, and
     * updateLabelView shows the icon only when this and the selection are both true.
     */
    var liveEnabled = false
    var muteIconView: ImageView? = null
    var logoView: TextView? = null
    var label = ""

    /**
     * 记录当前viewHolder的索引
     */
    var index: Int = -1
    /**
     * onDestroy clears both disposable groups rather than disposing them, so they stay usable if
     * the holder is bound again.
     */
    val playTask = CompositeDisposable()

    val stopTask = CompositeDisposable()

    var autoPlay = true

    override fun animateEnter(
        activity: MaterialPreviewActivity,
        coordinateInfo: CoordinateInfo,
        cache: BitmapSizeCalculator,
        scale: Float,
        scaleMode: SmartTouchLayout.ScaleMode,
    ) {
        AppLogger.debug(
            TAG,
            "scaleToOpen() called with: activity = $activity, coordinateInfo = $coordinateInfo, cache = $cache, scale = $scale, scaleMode = $scaleMode",
        )
        // Without a bound item or play view there is nothing to animate, so the transition is
        // skipped entirely.
        val item = this.item ?: return
        val playView = livePhotoPlayView ?: return
        // The transition's load and success actions both target the cover image inside the play
        // view.
        val coverView = playView.findViewById<ImageView>(R.id.coverView)
        val loadAction = DrawableCheckAction(coverView, 0)
        val successDrawableAction = SetBitmapAction(coverView, 0)
        PreviewEnterTransition.start(activity, playView, coordinateInfo, cache, scale, item, loadAction, successDrawableAction)
    }

    fun adjustMuteIconLocation2(needAnim: Boolean) {
        // Layout runs only for live-enabled items and only while the icon is visible. A null icon
        // view also passes the visibility check below.
        if (!liveEnabled) {
            return
        }

        // 实况未展示的时候，不需要处理
        if (muteIconView?.let { !it.isVisible } == true) {
            return
        }

        val width = item?.width ?: 0
        val height = item?.height ?: 0
        // Both !! calls throw if no play view is set, so one must be bound before this is called.
        val viewWidth = livePhotoPlayView!!.measuredWidth
        val viewHeight = livePhotoPlayView!!.measuredHeight

        AppLogger.debug(
            TAG,
            "adjustMuteIconLocation() width is $width, height is $height, viewWidth is $viewWidth,  viewHeight is $viewHeight",
        )

        val bottomOffset = 16f
        // realHeight is the content height when the item is fitted to the view width. For example,
        // a 3000x4000 item in a 1080x2340 view gives 4000/3000*1080 = 1440 px.
        val realHeight = height.toFloat() / width * viewWidth

        // Half the leftover vertical space puts the icon at the content's bottom edge, plus 16 dp.
        // With the numbers above at density 3, this is (2340-1440)/2 + 48 = 498 px. Each dp value
        // is truncated separately.
        val bottomMargin = ((viewHeight - realHeight) / 2).toInt() +
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomOffset, Resources.getSystem().displayMetrics).toInt()

        // Without picked items the bottom panel is lower, so the icon needs less margin
        val iconMargin = if (MaterialSelectState.picker?.items.isNullOrEmpty()) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics).toInt() +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomOffset, Resources.getSystem().displayMetrics).toInt()
        } else {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 148f, Resources.getSystem().displayMetrics).toInt() +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomOffset, Resources.getSystem().displayMetrics).toInt()
        }

        // The larger margin wins, so the icon clears both the content edge and the bottom panel.
        // At density 3 the panel margin is 216+48 = 264 px or 444+48 = 492 px, so 498 is used
        // either way.
        val calcBottomMargin = maxOf(bottomMargin, iconMargin)

        val layoutParams = muteIconView?.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.END
        // -1 marks params that are not FrameLayout params. In that case no animation starts, and
        // the assignments below act on null and change nothing.
        val oldBottomMargin = layoutParams?.bottomMargin ?: -1

        if (needAnim && oldBottomMargin != -1) {
            ValueAnimator.ofInt(oldBottomMargin, calcBottomMargin).apply {
                duration = 300
                // Reassigning the params on every frame makes the icon lay out again with the new
                // margin.
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Int
                    layoutParams?.bottomMargin = value
                    muteIconView?.layoutParams = layoutParams
                }
                start()
            }
        } else {
            layoutParams?.bottomMargin = calcBottomMargin
            muteIconView?.layoutParams = layoutParams
        }
    }

    fun updateLabelView(labelView: TextView, selected: Boolean) {
        val context = labelView.context
        if (selected) {
            // A selected label shows the live photo text and icon; an unselected one shows the
            // close text and icon. In both cases the mute icon's visibility follows liveEnabled &&
            // selected.
            labelView.text = context.getString(R.string.live_photo_logo)
            labelView.setCompoundDrawablesWithIntrinsicBounds(ColorResolver.getDrawable(R.drawable.capa_album_live_photo_48), null, null, null)
        } else {
            labelView.text = context.getString(R.string.capa_close)
            labelView.setCompoundDrawablesWithIntrinsicBounds(ColorResolver.getDrawable(R.drawable.capa_live_photo_tag_close), null, null, null)
        }
        SdkHelper.setVisibleIf(muteIconView, liveEnabled && selected, null)
    }

    fun onDestroy() {
        AppLogger.debug(TAG, "LivePhotoItemHolder: onDestroy execute $this")
        // Pending play and stop work is cleared before the play view is touched. Without a play
        // view, this is all that happens.
        playTask.clear()
        stopTask.clear()
        val playView = livePhotoPlayView ?: return
        playView.removeCallbacks(hideRunnable)

        // Release the play view's player, renderer and pending callbacks
        AppLogger.info("LivePhotoPlayView", "onDestroy called")
        // These detach calls run outside runCatching, so a failure here propagates. Only the
        // release and the field resets below are guarded.
        playView.player?.setCallback(null)
        playView.coverView?.removeCallbacks(playView.coverHideRunnable)
        playView.player?.setDisplay2(null)
        // If release throws, the exception is swallowed, and player and currentFile keep their
        // values.
        runCatching {
            playView.player?.release()
            playView.player = null
            if (playView.currentFile != null) {
                playView.currentFile = null
            }
        }
    }

    companion object {
        private const val TAG = "LivePhotoItemHolder"
    }
}

/*
 * Runs one of several unrelated jobs chosen by an integer callsite, casting its two untyped
 * arguments to whatever that branch needs. The branches measure a content URI's byte length, read
 * an album image's pixel size into its item, delete a chat message and refresh the group chat
 * screen, delete a chat set by group id, animate a pet marker's shadow, inflate and bind two
 * marker layouts, or build an error handler by reflection. Nothing is kept between calls beyond
 * the three constructor values, so an instance can be invoked repeatedly. Callers must pair each
 * callsite with the argument types its branch casts to, or invoke throws ClassCastException.
 */
package app.media

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.map.PetMarkerAdapter
import app.map.marker.MarkerAnimations
import app.map.marker.MarkerType
import com.soltarex.album.api.data.FileCompat
import com.soltarex.album.api.data.Item
import com.soltarex.base.widgets.StrokeTextView
import com.soltarex.base.widgets.databinding.ViewPoiDetailMarkerBinding
import com.soltarex.chat.conversation.GroupChatActivity
import com.soltarex.chat.datacenter.ImDataCenter
import com.soltarex.chat.datacenter.chatset.ChatSetCache
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.chat.datacenter.groupchat.GroupChatCache
import com.soltarex.chat.datacenter.message.MessageCache
import com.soltarex.chat.datacenter.model.MsgUIData
import com.soltarex.map.R
import com.soltarex.map.databinding.ViewSchoolMarkerBinding
import com.soltarex.map.ui.marker.school.SchoolMarkerView
import com.soltarex.widgets.marker.PoiDetailMarkerView
import com.lorvodex.redmap.basepoimap.utils.RedMapCoroutineHandler
import com.lorvodex.ui.roudview.RoundConstraintLayout
import app.map2.MarkerDelegate
import errors.ErrorHandler
import kotlin.jvm.functions.Function0
import app.feed.action.VideoInfoLoader

/**
 * 按 callsite 分派执行的任务，两个参数的含义随 callsite 而定。
 */
class MapMarkerTask(val callsite: Int, val firstArg: Any?, val secondArg: Any?) : Function0<Any?> {

    /**
     * Stores callsite 12, the context as firstArg and the handler as secondArg; no branch matches
     * 12, so invoke falls to the else branch, which reads only the context.
     */
    constructor(handler: RedMapCoroutineHandler, context: Context) : this(12, context, handler)

    /**
     * Returns a Long for 0, Unit for 1, 2 and 9, the runDeleteById result for 4, a view binding
     * for 10 and 11, and an ErrorHandler or null otherwise, so callers cast the result by the
     * callsite they built.
     */
    override fun invoke(): Any? {
        when (this.callsite) {
            0 -> {
                val context: Context = this.firstArg as Context
                val uri: Uri = this.secondArg as Uri
                var afd: AssetFileDescriptor? = null
                try {
                    // Opens the URI read-only; a null descriptor is turned into an exception so
                    // that it shares the -1L path with real failures.
                    afd = context.contentResolver.openAssetFileDescriptor(uri, "r")
                        ?: throw Exception("Content provider recently crashed")

                    // The finally block still closes the descriptor after this return; the length
                    // may itself be -1 when the provider does not know the size.
                    return afd.length
                } catch (e: Exception) {
                    e.printStackTrace()
                    return -1L // 出错返回 -1L
                } finally {
                    afd?.close()
                }
            }
            1 -> {
                val actionHandler: VideoInfoLoader = this.firstArg as VideoInfoLoader
                val item: Item = this.secondArg as Item
                val compat: FileCompat = item.file

                // Bounds-only decoding reads just the image header, so the size is found without
                // allocating pixel memory; a null stream or any exception yields (-1, -1).
                val dimensions: Pair<Int, Int> = try {
                    val mOpt = BitmapFactory.Options()
                    mOpt.inSampleSize = 1
                    mOpt.inJustDecodeBounds = true
                    mOpt.inPreferredConfig = Bitmap.Config.ARGB_8888

                    val inputStream: java.io.InputStream? = compat.openInputStream()
                    if (inputStream != null) {
                        // use closes the stream even if decoding throws; with inJustDecodeBounds
                        // the returned bitmap is null and only the options are filled.
                        inputStream.use { inS -> BitmapFactory.decodeStream(inS, null, mOpt) }

                        // When the header cannot be decoded, BitmapFactory reports -1 in outWidth,
                        // in line with the failure pair.
                        Pair(mOpt.outWidth, mOpt.outHeight)
                    } else {
                        Pair(-1, -1)
                    }
                } catch (e: Exception) {
                    Pair(-1, -1)
                }

                val pair: Pair<Int, Int> = dimensions

                // Mutates the caller's item in place; a 1920x1080 header gives width 1920 and
                // height 1080, while failures store -1 in both.
                item.width = pair.first
                item.height = pair.second

                return Unit
            }
            2 -> {
                val uiData: MsgUIData = this.firstArg as MsgUIData
                val userStage: GroupChatActivity = this.secondArg as GroupChatActivity

                // The message is deleted from the data center, keyed by group id and message UUID,
                // before the screen is updated.
                ImDataCenter.INSTANCE.messageData.deleteMessage(uiData.groupId, true, uiData.msgUUID)

                // Only the copy gets msgType 0, so the caller's uiData keeps its type.
                val data1: MsgUIData = uiData.copy()
                data1.msgType = 0

                val userUpdated: MsgUIData = data1
                val userUpdatedList: List<MsgUIData> = listOf(userUpdated)

                // Hands the activity a one-element list holding only the retyped copy.
                userStage.updateMessages(userUpdatedList, false)

                return Unit
            }
            4 -> {
                val chatSetCache: ChatSetCache = this.firstArg as ChatSetCache
                val groupId = this.secondArg as String

                // Delegates to the static runDeleteById with the cache and id, and returns
                // whatever it yields.
                return ChatSetCache.runDeleteById(chatSetCache, groupId)
            }
            9 -> {
                val markerDelegate = this.firstArg as PetMarkerAdapter
                val key = this.secondArg as String
                // A missing key gives null, and the branch then does nothing but return Unit.
                val delegate = markerDelegate.shadows[key] as MarkerDelegate?
                if (delegate != null) {
                    // The hide animator is set before showInfoWindow, so it is already in place
                    // when the window is shown.
                    delegate.setAnimation(MarkerAnimations.createHideAnimator(MarkerType.PetType.TAG))
                    delegate.showInfoWindow()
                }
                return Unit
            }
            10 -> {
                val context = this.firstArg as Context
                val root: ViewGroup = this.secondArg as SchoolMarkerView
                // Inflates against root to get layout parameters without attaching, then adds the
                // view explicitly on the next line.
                val view: View = LayoutInflater.from(context).inflate(
                    R.layout.view_school_marker,
                    root,
                    false
                )
                root.addView(view)
                // id is reassigned before each lookup, so a failed lookup leaves it naming that
                // view; for example, a missing cl_avatar_2 leaves id at R.id.cl_avatar_2, and the
                // exception message ends with its resource name.
                var id = R.id.barrier_avatar
                // The barrier, arrow and content container are only checked for presence and are
                // not passed to the binding.
                if (ViewBindings.findChildViewById<Barrier>(view, id) != null) {
                    id = R.id.cl_avatar_1
                    val clAvatar1 = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                    if (clAvatar1 != null) {
                        id = R.id.cl_avatar_2
                        val clAvatar2 = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                        if (clAvatar2 != null) {
                            id = R.id.cl_avatar_3
                            val clAvatar3 = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                            if (clAvatar3 != null) {
                                id = R.id.iv_arrow
                                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                    id = R.id.iv_avatar_1
                                    val ivAvatar1 = ViewBindings.findChildViewById<ImageView>(view, id)
                                    if (ivAvatar1 != null) {
                                        id = R.id.iv_avatar_2_1
                                        val ivAvatar21 = ViewBindings.findChildViewById<ImageView>(view, id)
                                        if (ivAvatar21 != null) {
                                            id = R.id.iv_avatar_2_2
                                            val ivAvatar22 = ViewBindings.findChildViewById<ImageView>(view, id)
                                            if (ivAvatar22 != null) {
                                                id = R.id.iv_avatar_3_1
                                                val ivAvatar31 = ViewBindings.findChildViewById<ImageView>(view, id)
                                                if (ivAvatar31 != null) {
                                                    id = R.id.iv_avatar_3_2
                                                    val ivAvatar32 = ViewBindings.findChildViewById<ImageView>(view, id)
                                                    if (ivAvatar32 != null) {
                                                        id = R.id.iv_avatar_3_3
                                                        val ivAvatar33 = ViewBindings.findChildViewById<ImageView>(view, id)
                                                        if (ivAvatar33 != null) {
                                                            id = R.id.rl_content
                                                            if (ViewBindings.findChildViewById<RoundConstraintLayout>(
                                                                    view,
                                                                    id
                                                                ) != null
                                                            ) {
                                                                id = R.id.tv_content
                                                                val tvContent =
                                                                    ViewBindings.findChildViewById<TextView>(view, id)
                                                                if (tvContent != null) {
                                                                    id = R.id.tv_school_feed_count
                                                                    val tvSchoolFeedCount =
                                                                        ViewBindings.findChildViewById<StrokeTextView>(view, id)
                                                                    if (tvSchoolFeedCount != null) {
                                                                        id = R.id.tv_school_name
                                                                        val tvSchoolName =
                                                                            ViewBindings.findChildViewById<StrokeTextView>(view, id)
                                                                        if (tvSchoolName != null) {
                                                                            // Casts the inflated root to ConstraintLayout, which
                                                                            // throws ClassCastException if the layout's top view
                                                                            // is of another type.
                                                                            view as ConstraintLayout
                                                                            // Only the twelve avatar containers, avatar images
                                                                            // and text views reach the binding, in this argument
                                                                            // order.
                                                                            return ViewSchoolMarkerBinding(
                                                                                clAvatar1,
                                                                                clAvatar2,
                                                                                clAvatar3,
                                                                                ivAvatar1,
                                                                                ivAvatar21,
                                                                                ivAvatar22,
                                                                                ivAvatar31,
                                                                                ivAvatar32,
                                                                                ivAvatar33,
                                                                                tvContent,
                                                                                tvSchoolFeedCount,
                                                                                tvSchoolName
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null, with id holding the view that was
                // missing.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            11 -> {
                val context = this.firstArg as Context
                val root: ViewGroup = this.secondArg as PoiDetailMarkerView
                val view: View = LayoutInflater.from(context).inflate(
                    com.soltarex.base.widgets.R.layout.view_poi_detail_marker,
                    root,
                    false
                )
                // As in callsite 10, the view joins root before its children are checked.
                root.addView(view)
                var id =
                    com.soltarex.base.widgets.R.id.iv_arrow
                // The arrow must exist, but only the name text view is bound.
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id =
                        com.soltarex.base.widgets.R.id.tv_poi_name
                    val tvPoiName = ViewBindings.findChildViewById<StrokeTextView>(view, id)
                    if (tvPoiName != null) {
                        view as ConstraintLayout
                        return ViewPoiDetailMarkerBinding(tvPoiName)
                    }
                }
                // id is iv_arrow if the arrow was missing, and tv_poi_name otherwise.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            else -> {
                // The cast runs before runCatching, so a firstArg that is not a Context throws
                // instead of returning null; this branch also serves callsite 12 and every
                // unlisted value.
                val context = this.firstArg as Context
                // Loads an implementation by class name and calls its first public constructor
                // with the context; a missing class, no public constructor, a constructor needing
                // other arguments, or a result that is not an ErrorHandler all become null.
                return runCatching {
                    Class.forName("com.lorvodex.xhs.net.error.ErrorHandlerImpl")
                        .constructors.first().newInstance(context) as ErrorHandler
                }.getOrNull()
            }
        }
    }
}

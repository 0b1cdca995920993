/*
 * Builds a bottom-sheet dialog of operation buttons for one feed item. onCreate inflates the
 * layout, picks one content action (save or copy) from the kind of item, then appends a delete or
 * report button depending on isOwner. Every button comes from createOperationItem and is added to
 * operationListSecond with the same fixed size, and each click only dismisses the sheet. show()
 * must call super first, since that runs onCreate and attaches the window, before it stretches the
 * sheet to full screen and expands it.
 */
package com.soltarex.feed.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltarex.feed.R
import com.soltarex.feed.databinding.DialogBottomFeedDetailBinding
import com.soltarex.feed.model.FeedDetailPictures
import e00.y_2
import e30.r_2
import posts.PostType
import unnamed.DimensionUtil

class FeedDetailDialog(
    val activity: AppCompatActivity,
    val source: ContentItem,
    val onResult: (String) -> Unit
) : BottomSheetDialog(activity, R.style.BottomSheetInputAdjustPan) {

    /**
     * Null until onCreate inflates the layout, then kept for the dialog's lifetime.
     */
    var binding: DialogBottomFeedDetailBinding? = null
    var sheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Set true at the end of show() and cleared in dismiss(); it only mirrors this dialog's own
     * show and dismiss calls.
     */
    private var isShowing: Boolean = false

    override fun dismiss() {
        super.dismiss()
        if (isShowing) {
            isShowing = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            DialogBottomFeedDetailBinding.inflate(activity.layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        // The behavior is attached to the container that setContentView placed the root into, so
        // this line must follow setContentView. skipCollapsed makes a hiding sheet go straight
        // from expanded to hidden without stopping at the collapsed height.
        sheetBehavior = BottomSheetBehavior.from(binding.root.parent as View)
        sheetBehavior?.skipCollapsed = true

        // Tapping the top area closes the sheet, as does a touch outside it.
        binding.shareTopLayout.setOnClickListener {
            dismiss()
        }
        setCanceledOnTouchOutside(true)

        when (source) {
            is ContentItem.Post -> {
                val pictures = source.detail.pictures
                r_2.X1(source.detail.content)
                val linear: FeedDetailPictures? = y_2.S1(pictures) as? FeedDetailPictures
                // The order of these checks matters: a type-3 sticker picture wins over any detail
                // type, and type 0 with no pictures is caught as TEXT before the next line turns
                // type 0 into IMAGE. For example, type 0 with two non-sticker pictures gives IMAGE
                // and a save button, type 0 with none gives TEXT and a copy button, and any
                // unlisted type falls back to TEXT.
                val postType = when {
                    linear != null && linear.type == 3 -> PostType.STICKER
                    source.detail.type == 0 && pictures.isEmpty() -> PostType.TEXT
                    source.detail.type == 0 || source.detail.type == 3 -> PostType.IMAGE
                    source.detail.type == 4 -> PostType.AUDIO
                    source.detail.type == 5 -> PostType.TEXT
                    else -> PostType.TEXT
                }
                // Picture posts get a save button, while text and audio posts get a copy button.
                when (postType) {
                    PostType.IMAGE, PostType.STICKER -> {
                        addSaveOption(binding.operationListSecond)
                    }

                    PostType.TEXT, PostType.AUDIO -> {
                        addCopyOption(binding.operationListSecond)
                    }

                    else -> {}
                }

            }

            is ContentItem.Reply -> {
                addCopyOption(binding.operationListSecond)
            }

            is ContentItem.Image -> {
                addSaveOption(binding.operationListSecond)
            }

            is ContentItem.Text -> {
                addCopyOption(binding.operationListSecond)
            }
        }

        // Each branch above adds exactly one content button, so this delete or report button
        // always ends up second in the row.
        if (isOwner) {
            val deleteItem = createOperationItem(5)
            binding.operationListSecond.addView(
                deleteItem,
                LinearLayout.LayoutParams(
                    DimensionUtil.applyDimension(1, 72).toInt(),
                    DimensionUtil.applyDimension(1, 92).toInt()
                )
            )
            deleteItem.setOnClickListener {
                dismiss()
            }
        } else {
            val reportItem = createOperationItem(6)
            binding.operationListSecond.addView(
                reportItem,
                LinearLayout.LayoutParams(
                    DimensionUtil.applyDimension(1, 72).toInt(),
                    DimensionUtil.applyDimension(1, 92).toInt()
                )
            )
            reportItem.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Appends a save button at the shared 72 by 92 size; its click only dismisses the dialog.
     */
    fun addSaveOption(operationList: LinearLayout) {
        val saveItem = createOperationItem(7)
        operationList.addView(
            saveItem,
            LinearLayout.LayoutParams(
                DimensionUtil.applyDimension(1, 72).toInt(),
                DimensionUtil.applyDimension(1, 92).toInt()
            )
        )
        saveItem.setOnClickListener {
            dismiss()
        }
    }


    /**
     * Same as addSaveOption but with the copy icon and title.
     */
    fun addCopyOption(operationList: LinearLayout) {
        val copyItem = createOperationItem(4)
        operationList.addView(
            copyItem,
            LinearLayout.LayoutParams(
                DimensionUtil.applyDimension(1, 72).toInt(),
                DimensionUtil.applyDimension(1, 92).toInt()
            )
        )
        copyItem.setOnClickListener {
            dismiss()
        }
    }

    /** 为 true 时显示删除，否则显示举报 */
    val isOwner: Boolean by lazy(FeedDetailOwnerCheck(this, 0))

    /** status: 4 复制文字，5 删除，6 举报，7 保存图片 */
    @SuppressLint("InflateParams")
    fun createOperationItem(status: Int): View {
        // Inflated with no parent, so the layout's own root size attributes are dropped and the
        // caller's LayoutParams in addView decide the size.
        val itemView =
            LayoutInflater.from(activity).inflate(R.layout.item_dialog_detail_operation, null)
        val itemIcon = itemView.findViewById<ImageView>(R.id.itemIcon)
        // A status outside 4 to 7 sets resource 0 and an empty title, giving a blank button.
        itemIcon.setImageResource(
            when (status) {
                7 -> R.drawable.icon_save
                4 -> R.drawable.icon_copy
                5 -> R.drawable.icon_delete
                6 -> R.drawable.icon_report
                else -> 0
            }
        )
        itemView.findViewById<TextView>(R.id.itemTitle).text = when (status) {
            7 -> {
                "保存图片"
            }

            4 -> {
                "复制文字"
            }

            5 -> {
                "删除"
            }

            6 -> {
                "举报"
            }

            else -> ""
        }
        return itemView
    }

    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            // This container exists only after super.show() has run onCreate; making it
            // transparent and MATCH_PARENT lets the content's own background show and fill the
            // screen height.
            val view = window.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            view.setBackgroundResource(android.R.color.transparent)
            val layoutParams = view.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = layoutParams
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.dimAmount = 0.5f
            // Editing window.attributes does not apply anything by itself; this call pushes the
            // changed width, height and dim to the window.
            onWindowAttributesChanged(window.attributes)
            window.setNavigationBarColor(
                Color.parseColor("#FFFFFF")
            )
            // The navigation bar color set above is only honoured once the translucent flags are
            // cleared and the window draws system bar backgrounds.
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        // Opens the sheet fully expanded instead of at its peek height; sheetBehavior is set by
        // now because onCreate ran inside super.show().
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        isShowing = true
    }

}

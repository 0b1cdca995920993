/*
 * Shows a bottom sheet that lists recommended schools under a title holding the given campus name,
 * and highlights the entry whose schoolId matches selectedSchoolId. onCreate inflates the layout,
 * works out the starting index, builds the adapter and the rounded backgrounds, and wires the
 * search button to onSearchOtherCampus. show then expands the sheet, caps its height after layout,
 * and stretches the window to the full screen. Tapping a school toggles selectedIndex and passes
 * the school and its index to ChatEventHandler.
 */
package com.soltarex.feed.widget

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltarex.entitys.RecommendSchoolModel
import com.soltarex.feed.R
import com.soltarex.feed.databinding.DialogCampusSelectorBinding
import com.soltarex.feed.list.FeedActivity
import com.soltarex.feed.list.adapter.RecommendSchoolAdapter
import unnamed.LifecycleLogUtils
import app.callbacks.ChatEventHandler

/**
 * 校园选择底部弹窗
 */
class CampusSelectorDialog(
    activity: FeedActivity,
    private val schools: List<RecommendSchoolModel>,
    /** 显示在标题上的校园名 */
    private val campusName: String,
    /** 当前已选中的校园id，如果列表中有该校园，则默认高亮 */
    private val selectedSchoolId: String?,
    /** 用户选择了某个校园后的回调 */
    @JvmField val onCampusSelected: (String, String) -> Unit,
    /** 用户点击“搜索其他校园”的回调 */
    private val onSearchOtherCampus: () -> Unit
) : BottomSheetDialog(activity) {

    companion object {
        const val NONE = 0
    }

    private lateinit var binding: DialogCampusSelectorBinding
    private lateinit var adapter: RecommendSchoolAdapter
    /**
     * This is the position in schools of the highlighted entry, or -1 for none. It is set in
     * onCreate and toggled on each tap, so tapping the highlighted row again clears it.
     */
    private var selectedIndex = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCampusSelectorBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)

        // 跳过折叠状态
        val sheet = binding.root.parent as View
        // The cast works only after setContentView has placed the root inside the sheet container;
        // before that, the root has no parent.
        BottomSheetBehavior.from(sheet).skipCollapsed = true
        // 根据 selectedSchoolId 默认选中项（列表匹配某个 schoolId 则高亮；null 或未匹配则没有默认选中）
        selectedIndex = selectedSchoolId?.let { id ->
            schools.indexOfFirst { it.schoolId == id }
        } ?: -1
        // adapter
        adapter = RecommendSchoolAdapter(schools) { school, index ->
            selectedIndex = if (selectedIndex == index) -1 else index
            // The pick (ChatEventHandler case 2): onCampusSelected, then the dialog closes.
            ChatEventHandler(this, 2).invoke(school, index)
        }
        // 默认高亮已选中的校园
        if (selectedIndex != -1) {
            // For example, if the adapter already highlights row 1 and selectedIndex is 3, both
            // rows are redrawn: row 1 to drop its highlight and row 3 to show it. With a previous
            // value of -1, only row 3 is redrawn.
            val previous = adapter.selectedIndex
            adapter.selectedIndex = selectedIndex
            if (previous != -1) {
                adapter.notifyItemChanged(previous)
            }
            if (selectedIndex != -1) {
                adapter.notifyItemChanged(selectedIndex)
            }
        }

        // 把校园名写进标题
        binding.dialogTitle.text = campusName

        // This is 16dp converted with the system display metrics, for example 48px at density 3.0.
        // The same radius rounds both the scroll container and the list.
        val radiusPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            Resources.getSystem().displayMetrics,
        )
        // 创建 GradientDrawable 作为圆角背景
        val whiteRoundedDrawable = GradientDrawable().apply {
            // 设置圆角半径（四个角统一）
            cornerRadius = radiusPx
        }
        // 把圆角背景设置给 ScrollView
        binding.scrollLayout.background = whiteRoundedDrawable
        // 启用裁剪，让子视图不会超出圆角区域
        binding.scrollLayout.clipToOutline = true
        // RecyclerView
        binding.campusRecyclerView.apply {

            // This drawable shadows the outer one. Unlike the outer one, it also gets a white
            // fill.
            val whiteRoundedDrawable = GradientDrawable().apply {
                cornerRadius = radiusPx   // 这样列表自己也有白色圆角背景
                setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            }
            background = whiteRoundedDrawable
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because, inside apply, a bare adapter would refer to
            // the RecyclerView's own property.
            adapter = this@CampusSelectorDialog.adapter

        }


        // 搜索其他校园按钮
        binding.searchOtherCampus.setOnClickListener {
            onSearchOtherCampus()
        }



    }
    override fun show() {
        // super.show() runs first, so onCreate has built the content and the sheet container
        // exists before it is looked up here.
        super.show()

        // Without a window, the method returns after showing, and the sheet and window attributes
        // are left as they were.
        val window = window ?: return

        // 找到 BottomSheet 容器
        val bottomSheetId = com.google.android.material.R.id.design_bottom_sheet
        val bottomSheet = window.findViewById<View?>(bottomSheetId)

        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            // 设置最大高度: the behavior of the Material version in the build has no maxHeight, so
            // the sheet is capped at 460dp once it is laid out.
            val maxHeight = LifecycleLogUtils.dipToPixels(1, 460f).toInt()
            // The height is only known after layout, hence the post. A sheet that is already
            // shorter than the cap keeps its own height.
            it.post {
                if (it.height > maxHeight) {
                    it.layoutParams = it.layoutParams.apply { height = maxHeight }
                    it.requestLayout()
                }
            }

            // 背景透明，底部圆角可见
            bottomSheet.setBackgroundResource(android.R.color.transparent)


            // 默认就展开
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // 让窗口填满屏幕
        window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT

        // Editing window.attributes in place does not apply anything by itself. Passing them here
        // pushes the new width and height to the window.
        onWindowAttributesChanged(window.attributes)
    }
}

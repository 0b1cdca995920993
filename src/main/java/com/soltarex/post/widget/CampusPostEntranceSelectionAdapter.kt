/*
 * Shows a fixed list of entrance models as rows. Each row has a name, an icon, a check mark when
 * its id equals selectedId, and a background that changes with the selected and pressed states. A
 * click passes the row's model to onItemClick. selectedId is fixed at construction, so the mark
 * never moves within this adapter.
 */
package com.soltarex.post.widget

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.post.databinding.ItemCampusPostEntranceSelectionBinding
import com.soltarex.post.model.CampusPostEntranceMainModel
import com.lorvodex.widgets.R as WidgetsR
import com.lorvodex.widgets.XYImageView
import app.widget.ShapeType
import ui.shape.ShapeStyle

class CampusPostEntranceSelectionAdapter(context: Context,
    models: ArrayList<CampusPostEntranceMainModel>,
    private val selectedId: Int, // 当前选中项的ID
    private val onItemClick: (CampusPostEntranceMainModel) -> Unit // 点击回调
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list need a notify call
     * before they appear.
     */
    private val models: List<CampusPostEntranceMainModel> = models

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemCampusPostEntranceSelectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        // This is the only holder type ever created, which the cast in onBindViewHolder relies on.
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(models.get(position))
    }

    override fun getItemCount(): Int {
        return models.size
    }

    inner class ViewHolder(private val binding: ItemCampusPostEntranceSelectionBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(item: CampusPostEntranceMainModel) {
            // 设置标题
            binding.tvName.setText(item.name)


            // 设置图标
            val shape = app.widget.ShapeStyle(item.iconUrl, 0, 0, ShapeType.DEFAULT, 0, 0, 0, 0f, null, 958)
            XYImageView.applyImageInfo(binding.ivIcon, shape)

            // 设置选中状态
            val isSelected = item.id == selectedId
            binding.ivSelected.setVisibility(if (isSelected) View.VISIBLE else View.GONE)
            // The selected flag on flContainer picks the state_selected entry of the background
            // built below.
            binding.flContainer.setSelected(isSelected) // 给flContainer设置selected状态



            // The three entries differ only in their color resource.
            val shapeStyles = arrayOf<ShapeStyle>(
                ShapeStyle.SelectedStyle(
                    0,
                    WidgetsR.color.xhsTheme_colorBlack_alpha_5,
                    WidgetsR.dimen.xhs_theme_dimension_12
                ),
                ShapeStyle.PressedStyle(
                    0,
                    WidgetsR.color.xhsTheme_colorBlack_alpha_5,
                    WidgetsR.dimen.xhs_theme_dimension_12
                ),
                ShapeStyle.NormalStyle(
                    0,
                    WidgetsR.color.xhsTheme_colorWhite,
                    WidgetsR.dimen.xhs_theme_dimension_12
                )
            )

            val stateListDrawable: StateListDrawable = StateListDrawable()
            // StateListDrawable uses the first entry whose states match, in insertion order, so
            // the selected entry wins over the pressed one when both apply.
            for (it in shapeStyles) {
                when (it) {
                    is ShapeStyle.SelectedStyle -> {
                        stateListDrawable.addState(
                            intArrayOf(android.R.attr.state_selected),
                            it.createDrawable(context)
                        )
                    }

                    is ShapeStyle.PressedStyle -> {
                        stateListDrawable.addState(
                            intArrayOf(android.R.attr.state_pressed),
                            (it).createDrawable(context)
                        )
                    }

                    is ShapeStyle.NormalStyle -> {
                    }
                }
            }
            val normalStyle = shapeStyles.filterIsInstance<ShapeStyle.NormalStyle>().firstOrNull()
            if (normalStyle != null) {
                // The normal entry goes last with an empty state set, which matches every state.
                // Added any earlier, it would hide the selected and pressed entries.
                stateListDrawable.addState(intArrayOf(), normalStyle.createDrawable(context))
            }

            binding.flContainer.background = stateListDrawable

            // 设置点击监听
            binding.root.setOnClickListener {
                // The listener is replaced on each bind, so a recycled row reports the item it
                // currently shows.
                onItemClick(item)
            }
        }
    }

    init {
        // Runs after the property initializers. context is read only later, by createDrawable
        // during binding.
        this.context = context
    }
}

/*
 * Shows a bottom sheet where the user types a group name and submits it, with the result reported
 * through onGroupCreated. The bottomSheet factory stores a source string that onCreate reads back.
 * onCreateDialog inflates the layout and wires the close button, the text watcher and the
 * throttled create clicks. onStart sizes the sheet and raises the keyboard. The create click and
 * its error handler share isSubmitting and the button's enabled state.
 */
package com.soltarex.chat.groupchat.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.soltarex.chat.databinding.BottomSheetCreateGroupBinding
import com.soltarex.entitys.chat.GroupInfo
import rx.ViewClickUtils
import app.chat.display.CoroutineScopeProvider
import app.groupchat.coroutine.CreateGroupTextWatcher
import unnamed.CallbackDispatcher

class CreateGroupDialog : BottomSheetDialogFragment() {
    @JvmField var binding: BottomSheetCreateGroupBinding? = null

    // 回调函数（取消时回传 null）
    var onGroupCreated: ((GroupInfo?) -> Unit)? = null

    /**
     * Set by the first create click that gets through, and cleared in this class only by the click
     * stream's error handler; it is public so code given this fragment can read or reset it.
     */
    @JvmField var isSubmitting = false

    private var sourceTag: String? = null


    /**
     * Runs only when the dialog is cancelled, such as by back press or touching outside; dismiss()
     * from the close button does not come here, so that path sends no null.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onGroupCreated?.invoke(null)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sourceTag = arguments?.getString(ARG_SOURCE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Inflated here rather than in onCreateView because the root goes straight onto the
        // dialog, and every binding!! that follows depends on this line running first.
        binding = BottomSheetCreateGroupBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding!!.root)

        binding!!.btnClose.setOnClickListener {
            dismiss()
        }

        binding!!.editText.addTextChangedListener(CreateGroupTextWatcher(this))

        // 创建按钮点击节流 1 秒
        ViewClickUtils.subscribeAutoDisposeWithError(ViewClickUtils.throttledClicks(binding!!.btnCreateGroup, 1000L),
            CoroutineScopeProvider(lifecycleScope),
            {
                // 开始提交
                if (!isSubmitting) {
                    // The throttle lets through at most one click per 1000 ms, and a disabled
                    // button emits no more clicks until something enables it again.
                    isSubmitting = true
                    binding?.btnCreateGroup?.isEnabled = false
                }
                // The create request (CallbackDispatcher 9 checks the name, sends it and makes the
                // button unclickable until the answer).
                CallbackDispatcher(this, 9).invoke(Unit)
            },
            {
                // The error path re-enables the button, reports null and clears the flag, so a
                // later tap can start a new attempt.
                binding?.btnCreateGroup?.isEnabled = true
                onGroupCreated?.invoke(null)
                isSubmitting = false
            }
        )

        return dialog
    }

    override fun onStart() {
        super.onStart()

        (dialog as? BottomSheetDialog)?.let {
            val bottomSheet = it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                // 获取底部抽屉行为
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                // 设置高度为屏幕的80%
                val screenHeight = resources.displayMetrics.heightPixels
                // A screen 2400 px high gives a sheet of (2400 * 0.8).toInt() = 1920 px.
                val bottomSheetHeight = (screenHeight * 0.8).toInt()

                bottomSheet.layoutParams.height = bottomSheetHeight
                bottomSheet.requestLayout()
                bottomSheet.setBackgroundResource(android.R.color.transparent)

                // 设置默认展开状态
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Because the peek height equals the full height, even the collapsed state shows
                // the whole sheet.
                bottomSheetBehavior.peekHeight = bottomSheetHeight
            }
        }

        binding!!.editText.postDelayed({
            // 请求焦点并弹出键盘
            binding?.editText?.let { editText ->
                editText.requestFocus()
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 100)
    }


    companion object {
        private const val ARG_SOURCE = "arg_source"
        
        /**
         * 创建 CreateGroupDialog 的 BottomSheet 实例
         * @param source 源标识
         * @return CreateGroupDialog 实例
         */
        fun bottomSheet(source: String? = null): BottomSheetDialogFragment {
            // The source is passed in arguments so that it survives fragment re-creation; the
            // return type is the base class, so setting onGroupCreated needs a cast.
            val df = CreateGroupDialog()
            val args = Bundle()
            args.putString(ARG_SOURCE, source)
            df.arguments = args
            return df
        }
    }
}

/*
 * Shows a privacy consent dialog that fills the window and sits at the bottom, with three
 * clickable agreement links and animated entry and exit. onCreate inflates the binding, wires
 * every callback and sizes the window. show relies on Dialog.show creating the dialog first, then
 * waits for the first layout pass to learn the content height before fading the backdrop in and
 * sliding the content up. dismiss plays the reverse and calls the real dismiss only when the slide
 * ends. Builder only holds no-op default callbacks.
 */
package com.soltarex.account.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator

import com.soltarex.account.R
import com.soltarex.account.databinding.DialogPrivacyAgreementBinding
import com.lorvodex.utils.core.SpanUtils

import viewutils.ViewStateUtils

/**
 * 隐私协议弹框
 */
class PrivacyAgreementDialog(
    context: Context,
    private val onAgreeClick: () -> Unit,
    private val onDisagreeClick: () -> Unit,
    private val onDismissRequest: () -> Unit,
    private val onPrivacyAgreedClick: () -> Unit,
    @JvmField val onMinorsPolicyClick: () -> Unit
) : Dialog(
    context, R.style.DialogPermission
) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set in onCreate and read by show and dismiss, so dismiss must not run before the dialog has
     * been created.
     */
    private lateinit var binding: DialogPrivacyAgreementBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPrivacyAgreementBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // A back press or a touch outside cancels the dialog and reports onDismissRequest, not
        // onDisagreeClick.
        setOnCancelListener { onDismissRequest.invoke() }
        // The root spans the whole window, so a tap on the backdrop counts as disagreeing.
        binding.root.setOnClickListener { onDisagreeClick() }
        // 拦截内容区域的点击，避免触发背景点击
        binding.contentContainer.setOnClickListener { }
        // A transparent highlight hides the tint that LinkMovementMethod draws on a pressed link.
        binding.llAgreements.highlightColor = Color.TRANSPARENT
        binding.llAgreements.isClickable = true

        // Without this movement method, taps never reach the ClickableSpans and the links do
        // nothing.
        binding.llAgreements.movementMethod = LinkMovementMethod.getInstance()
        val spanUtils = SpanUtils()
        spanUtils.append("《用户协议》")
        spanUtils.clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onPrivacyAgreedClick()
            }
        }

        // This link reports the same onPrivacyAgreedClick as the user agreement link, so a caller
        // cannot tell the two apart.
        spanUtils.append("《隐私政策》")
        spanUtils.clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onPrivacyAgreedClick()
            }
        }
        // Only this third link uses onMinorsPolicyClick.
        spanUtils.append("《未成年人个人信息保护规则》")
        spanUtils.clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onMinorsPolicyClick()
            }
        }
        spanUtils.create()
        val agreementSpan = spanUtils.text
        binding.llAgreements.text = agreementSpan
        ViewStateUtils.bind(binding.btnAgree)
        binding.btnAgree.setOnClickListener { onAgreeClick() }

        // Apply window size/layout adjustments
        window?.apply {
            // 设置全屏
            val layoutParams: WindowManager.LayoutParams = attributes
            // Filling the window lets the root act as a full-screen backdrop, and bottom gravity
            // keeps the content at the bottom edge.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            setGravity(Gravity.BOTTOM)
            attributes = layoutParams
        }

    }

    /**
     * 重写显示方法，在选项框弹出时播放动画
     */
    override fun show() {
        super.show()
        // 监听布局渲染完成
        binding.contentContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first so the entry animation runs once per show and not
                // on every later layout pass.
                binding.contentContainer.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this) // 移除监听

                // 初始状态：背景隐藏（透明度 0），选项框下移（平移量为自身高度）
                binding.root.alpha = 0f
                // The height is only known after layout. For example, a 600 px container starts
                // 600 px below its resting place and slides to 0 over 400 ms.
                val height = binding.contentContainer.height
                binding.contentContainer.translationY = height.toFloat()

                // 背景：渐显动画
                binding.root.animate()
                    .alpha(1f)
                    .setDuration(400)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()

                // 选项框：上移动画
                binding.contentContainer.animate()
                    .translationY(0f)
                    .setDuration(400)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        })

    }

    override fun dismiss() {
        // Reading the current height lets the container slide down by exactly its own height over
        // 300 ms while the backdrop fades out.
        val height = binding.contentContainer.height
        // 背景消失动画
        binding.root.animate()
            .alpha(0f)
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
        // 选项框下移动画
        binding.contentContainer.animate()
            .translationY(height.toFloat())
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction(Runnable { super@PrivacyAgreementDialog.dismiss() })
            .start()
    }


    /**
     * 通过Builder进行配置
     */
    class Builder(val context: Context) {

        /**
         * Every callback defaults to a no-op, so a callback that is never set does nothing when it
         * fires.
         */
        var onAgreeClick: () -> Unit = {}
        var onDisagreeClick: () -> Unit = {}
        var onDismissRequest: () -> Unit = {}
        var onPrivacyAgreedClick: () -> Unit = {}
        var onMinorsPolicyClick: () -> Unit = {}
    }
}

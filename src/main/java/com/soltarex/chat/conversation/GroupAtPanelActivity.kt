/*
 * Shows a group's members over a transparent background so the user can pick one to mention, or
 * pick "at all". The choice goes back through setResult, either as the member's Gson JSON under
 * "member" or as the boolean "atAll". A missing or empty groupId closes the screen at once.
 * Members load from MsgServices when the screen is created, and the list and empty text stay
 * hidden until a response arrives. Every way of closing goes through finish, which plays the
 * slide-out animation.
 */
package com.soltarex.chat.conversation

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.soltarex.chat.R
import com.soltarex.chat.conversation.adapter.GroupMemberAtAdapter
import com.soltarex.chat.databinding.ActivityGroupAtPanelBinding
import com.soltarex.chat.datacenter.network.MsgServices
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.RetrofitHolder
import uiutil.ViewUtils
import app.log.AppLogger

class GroupAtPanelActivity : AppCompatActivity() {
    lateinit var binding: ActivityGroupAtPanelBinding
    private val memberAdapter = GroupMemberAtAdapter()
    private var groupId: String = ""
    private var showAtAll: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupAtPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // 获取Intent参数
        groupId = intent.getStringExtra("groupId") ?: ""
        showAtAll = intent.getBooleanExtra("showAtAll", false)

        // A missing extra also becomes "", so either case finishes before any views are set up or
        // any load starts.
        if (groupId.isEmpty()) {
            finish()
            return
        }

        // 初始化RecyclerView
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@GroupAtPanelActivity)
            adapter = memberAdapter
        }

        // 设置回调
        memberAdapter.onMemberClickListener = { member ->
            setResult(RESULT_OK, Intent().putExtra("member", Gson().toJson(member)))
            finish()
        }
        // Returns only the atAll flag, with no member.
        memberAdapter.onAtAllClickListener = {
            setResult(RESULT_OK, Intent().putExtra("atAll", true))
            finish()
        }

        // 关闭按钮
        binding.btnClose.setOnClickListener {
            finish()
        }

        // 点击外部关闭
        binding.root.setOnClickListener {
            // The content area's empty click listener consumes its own taps, so only taps outside
            // it reach this handler.
            finish()
        }

        // 拦截内容区域的点击
        binding.contentLayout.setOnClickListener { }

        // 加载前隐藏列表与空视图
        ViewUtils.hideView(binding.recyclerView, false, 0L, 0)
        ViewUtils.hideView(binding.tvEmpty, false, 0L, 0)

        // 加载成员列表
        loadMemberList()
    }

    override fun finish() {
        super.finish()
        // Every close path, including the early return for a missing groupId, uses no enter
        // animation and slides out to the bottom.
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    private fun loadMemberList() {
        // Looks up the service registered under that name and casts it to MsgServices.
        val memberService = RetrofitHolder.RetrofitClients.getServiceByName(
            MsgServices::class.java,
            "retrofit_for_other_domain"
        ) as MsgServices
        // Results arrive on the main thread. A null userInfos becomes an empty list; the list (or the empty text) shows once it arrives. On error the
        // failure is only logged and the list stays hidden.
        memberService.loadGroupChatMembers(groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { response ->
                    val members = response.userInfos ?: listOf()
                    // showAtAll is passed along with the members, so the adapter receives both.
                    memberAdapter.setData(members, showAtAll)
                    // Example: no members with showAtAll false shows tvEmpty. No members with
                    // showAtAll true still shows the list.
                    ViewUtils.showView(if (members.isEmpty() && !showAtAll) binding.tvEmpty else binding.recyclerView)
                },
                { error ->
                    AppLogger.error("GroupAtPanelActivity", "loadMemberList error: $error")
                }
            )
    }

}

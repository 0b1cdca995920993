/*
 * Reads the groupId, activesource and yearBookPageId extras, each defaulting to an empty string,
 * and finishes at once when groupId is empty. Otherwise it has GroupViewModel load the jump info,
 * runs LinkJoinGroupInfoCoroutine in lifecycleScope with the same values, and closes itself when a
 * LinkJoinGroupDialog detaches.
 */
package com.soltarex.chat.groupchat.view

import app.groupchat.coroutine.LinkJoinGroupInfoCoroutine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.soltarex.chat.groupchat.viewmodel.GroupViewModel
import kotlinx.coroutines.launch

class LinkJoinGroupBridgeActivity :  FragmentActivity() {

    private val handler = Handler(Looper.getMainLooper())

    val viewModel by viewModels<GroupViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        //接收页面传递的参数
        val groupId1 = intent.getStringExtra("groupId") ?: ""
        val activeSource = intent.getStringExtra("activesource") ?: ""
        val yearBookPageId = intent.getStringExtra("yearBookPageId") ?: "" // 获取 yearBookPageId


        if (groupId1.isNotEmpty()) {

            // The ViewModel survives configuration changes, so loading only on first creation
            // keeps its state from being reset and fetched again.
            if (savedInstanceState == null) { // 仅首次创建时加载
                viewModel.loadJumpGroupInfo(groupId1, activeSource, yearBookPageId) // 传递 yearBookPageId
            }


            lifecycleScope.launch {
                LinkJoinGroupInfoCoroutine(this@LinkJoinGroupBridgeActivity, groupId1, yearBookPageId, activeSource)
            }

            // Passing false registers non-recursively, so only fragments of this activity's own
            // manager are watched, not their children.
            supportFragmentManager.registerFragmentLifecycleCallbacks(object :
                FragmentManager.FragmentLifecycleCallbacks() {

                override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                    super.onFragmentDetached(fm, f)
                    if (f is LinkJoinGroupDialog) {
                        finish()
                    }
                }

            }, false)

        } else {
            finish()
        }
    }
}
